/*
 * Holds one API reply: status and message, paging counters, update and popup settings, and lists
 * of CategoryModel items for the various screens. There is no constructor or setter, so every
 * field is filled from outside by field-name mapping and stays null when its value is absent.
 * Counts and flags are kept as text, so callers must null-check and parse them. The getters return
 * stored objects and lists as they are.
 */
package ralvabex.hit.videosong.model;

import java.util.ArrayList;

public class ResponseModel {

	/**
	 * Counts such as appShareCount, totalPages and currentPage are strings; callers convert them
	 * and must handle null or non-numeric text.
	 */
	String status,message,showAdd,appShareCount,totalItems,totalPages,currentPage;
	String perPage,shareImage,isVerified;
	/**
	 * Flags such as is_force_update and is_show_subscribe_popup are strings rather than booleans,
	 * so the caller decides which text means yes.
	 */
	String redirect_app_url,new_update_description,current_app_version,is_force_update,is_show_subscribe_popup,app_share_close_popup,advertisement_note,note,castBanner,castDetailLink,castTitle,castImage,privacyPlicyPage,aboutUsPage,appPolicy;
	/**
	 * is_external_advertise holds a CategoryModel object, not a flag; getIsExternalAdvertise
	 * returns that object or null.
	 */
	CategoryModel appShare,is_external_advertise,externalAdvertisement;
	ArrayList<CategoryModel> category;
	ArrayList<CategoryModel> relatedVideos;
	ArrayList<CategoryModel> adsData;
	/**
	 * The field name starts with a capital letter, and getSuggestedApps reads it under that name.
	 */
	ArrayList<CategoryModel> SuggestedApps;
	ArrayList<CategoryModel> castData;
	ArrayList<CategoryModel> homeDetails;
	ArrayList<CategoryModel> moreVideos;
	ArrayList<CategoryModel> video_list;
	ArrayList<CategoryModel> view_ad;
	ArrayList<CategoryModel> mainData;
	ArrayList<CategoryModel> stickerData;
	/**
	 * A single item, unlike the list fields above it.
	 */
	CategoryModel videoData;

	public String getTotalItems() {
		return totalItems;
	}

	public String getTotalPages() {
		return totalPages;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	/**
	 * Like every list getter here, returns the stored list itself, or null when the reply had
	 * none.
	 */
	public ArrayList<CategoryModel> getMainData() {
		return mainData;
	}

	public String getStatus(){
		return status;
	}

	public String getMessage(){
		return message;
	}
	public String getPrivacyPlicyPage(){
		return privacyPlicyPage;
	}
	public String getAboutUsPage(){
		return aboutUsPage;
	}
	public ArrayList<CategoryModel> getViewAd(){
		return view_ad;
	}
	public String getAppPolicy(){
		return appPolicy;
	}
	public String getShowAdd(){
		return showAdd;
	}
	public String getPerPage(){
		return perPage;
	}
	public ArrayList<CategoryModel> getAdsData(){
		return adsData;
	}
	public String getRedirectAppUrl(){
		return redirect_app_url;
	}
	public String getNewUpdateDescription(){
		return new_update_description;
	}
	public String getCurrentAppVersion(){
		return current_app_version;
	}
	public String getIsForceUpdate(){
		return is_force_update;
	}
	public String getIsShowSubscribePopup(){
		return is_show_subscribe_popup;
	}
	public CategoryModel getIsExternalAdvertise(){
		return is_external_advertise;
	}
	public CategoryModel getExternalAdvertisement(){
		return externalAdvertisement;
	}
	public String getAppShareClosePopup(){
		return app_share_close_popup;
	}
	public String getAdvertisementNote(){
		return advertisement_note;
	}
	public String getShareImage(){
		return shareImage;
	}
	public String getIsVerified(){
		return isVerified;
	}
	public String getNote(){
		return note;
	}
	public String getCastBanner(){
		return castBanner;
	}
	public ArrayList<CategoryModel> getStickerData(){
		return stickerData;
	}
	public ArrayList<CategoryModel> getVideoList(){
		return video_list;
	}
	public ArrayList<CategoryModel> getMoreVideos(){
		return moreVideos;
	}
	public String getCastDetailLink(){
		return castDetailLink;
	}
	public String getCastTitle(){
		return castTitle;
	}
	public String getCastImage(){
		return castImage;
	}
	public ArrayList<CategoryModel> getCastData(){
		return castData;
	}
	public ArrayList<CategoryModel> getHomeDetails(){
		return homeDetails;
	}
	public ArrayList<CategoryModel> getSuggestedApps(){
		return SuggestedApps;
	}

	public ArrayList<CategoryModel> getRelatedVideos() {
		return relatedVideos;
	}

	/**
	 * Returned as text; turning it into a number is left to the caller.
	 */
	public String getAppShareCount() {
		return appShareCount;
	}

	public CategoryModel getAppShare() {
		return appShare;
	}

	public CategoryModel getVideoData() {
		return videoData;
	}
}
