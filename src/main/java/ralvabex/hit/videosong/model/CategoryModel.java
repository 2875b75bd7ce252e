/*
 * Flat data holder for many kinds of list items, such as videos, casts, stickers, ads, apps and
 * banners. OverlapFragment fills it from JSON with Gson, which matches fields by name, so each
 * item sets only the fields its JSON carries and the rest stay null. Items nest through itemList
 * and sticker_data. ResponseModel carries them in its lists, and the app reads them through the
 * getters. Setters exist for only a few fields, so other fields can be filled only from JSON.
 */
package ralvabex.hit.videosong.model;

import java.util.ArrayList;

/*Model Class*/

public class CategoryModel {

	/**
	 * Field names are the JSON keys Gson matches; renaming a field without its key leaves it null
	 * with no error.
	 */
	String title,description,id,type,ad_id,image,castId,castType,castImage,castTitle,categoryId,castTotalVideo;
	/**
	 * setVideoId here is a String field, separate from the setVideoId method, which writes
	 * videoId.
	 */
	String videoId,videoTitle,videoDescription,videoLink,videoThumb,setVideoId;
	/**
	 * redirect_url and redirectUrl are separate fields; getRedirectLink returns redirect_url,
	 * while getRedirectUrl, which OverlapFragment checks, returns redirectUrl.
	 */
	String sub_title,application_name,application_logo,application_caption,source_type,source_path,download,rate,powered_by,ad_type,redirect_url;
	/**
	 * buttonText, read by getButtonText and used as the play button label, is separate from
	 * button_title, read by getButtonTitle.
	 */
	String button_title,button_icon_path,ad_open,entry_date,update_date,app_package,is_show_ext_advertise,buttonText;
	String sticker_cat_id,sticker_cat_title,sticker_id,sticker_title,sticker_thumb,sticker_url,stickerid;
	String redirectUrl, redirectScreen, redirectId, message, appName, appIcon, shareImage, shareMessage, appLink,stickerImage;
	String appPackage,appId,ext_redirect_link,bannerImage,notificationID,appMessage,categoryImage,setting_value;
	String banner;
	/**
	 * Nested items of the same type; null, not empty, when the JSON lacks the key, so check before
	 * iterating.
	 */
	ArrayList<CategoryModel> itemList;
	ArrayList<CategoryModel> sticker_data;

	/**
	 * The view type
	 */
	private int viewType;

	/**
	 * @return the appName
	 */
	public String getAppName() {
		return appName;
	}

	/**
	 * @return the appLink
	 */
	public String getAppLink() {
		return appLink;
	}

	/**
	 * @return the appIcon
	 */
	public String getAppIcon() {
		return appIcon;
	}

	/**
	 * @return the shareImage
	 */
	public String getShareImage() {
		return shareImage;
	}

	/**
	 * @return the shareMessage
	 */
	public String getShareMessage() {
		return shareMessage;
	}

	/**
	 * @return the image
	 */
	public String getImage() {
		return image;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the videoId
	 */
	public String getVideoId() {
		return videoId;
	}

	/**
	 * @return the videoTitle
	 */
	public String getVideoTitle() {
		return videoTitle;
	}

	/**
	 * @return the videoDescription
	 */
	public String getVideoDescription() {
		return videoDescription;
	}

	/**
	 * @return the videoLink
	 */
	public String getVideoLink() {
		return videoLink;
	}

	/**
	 * @return the videoThumb
	 */
	public String getVideoThumb() {
		return videoThumb;
	}

	public String getAdId(){
		return ad_id;
	}

	public String getApplicationName(){
		return application_name;
	}

	public String getApplicationCaption(){
		return application_caption;
	}

	public String getDescription(){
		return description;
	}

	public String getRate(){
		return rate;
	}

	public String getPoweredBy(){
		return powered_by;
	}

	public String getAdType(){
		return ad_type;
	}

	/**
	 * Reads redirect_url, not redirectUrl.
	 */
	public String getRedirectLink(){
		return redirect_url;
	}

	public String getButtonTitle(){
		return button_title;
	}

	public String getButtonIconPath(){
		return button_icon_path;

	}

	public String getApplicationLogo(){
		return application_logo;
	}

	public String getSourcePath(){
		return source_path;
	}

	/**
	 * Reads app_package; getAppPackage reads the separate appPackage field.
	 */
	public String getAppPackageName(){
		return app_package;
	}
	public String getIsShowExtAdvertise(){
		return is_show_ext_advertise;
	}

	/**
	 * One of the few setters; they let code build or adjust an item without JSON.
	 */
	public void setNotificationID(String notificationID) {
		this.notificationID = notificationID;
	}
	public String getExtRedirectLink(){
		return ext_redirect_link;
	}

	public void setRedirectScreen(String redirectScreen) {
		this.redirectScreen = redirectScreen;
	}
	public String getButtonText(){
		return buttonText;
	}

	public void setImage(String image) {
		this.image = image;
	}
	public String getRedirectUrl(){
		return redirectUrl;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	/**
	 * Returns the stored list itself, so changes made by the caller change this item.
	 */
	public ArrayList<CategoryModel> getStickerData() {
		return sticker_data;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	public String getStickerCatId(){
		return sticker_cat_id;
	}

	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public String getStickerCatTitle(){
		return sticker_cat_title;
	}

	public String getStickerId(){
		return sticker_id;
	}

	public String getStickerTitle(){
		return sticker_title;
	}

	public String getStickerThumb(){
		return sticker_thumb;
	}
	public String getStickerImage(){
		return stickerImage;
	}
	public String getCategoryId(){
		return categoryId;
	}
	public String getCastType(){
		return castType;
	}

	public String getCastTotalVideo() {
		return castTotalVideo;
	}
	public String getCastTitle() {
		return castTitle;
	}

	public String getCastId() {
		return castId;
	}

	public String getBannerImage() {
		return bannerImage;
	}
	
	public String getType() {
		return type;
	}

	public String getCategoryImage() {
		return categoryImage;
	}

	public String getCastImage() {
		return castImage;
	}

	/**
	 * Returns the stored list itself; null when the JSON had no itemList key.
	 */
	public ArrayList<CategoryModel> getItemList() {
		return itemList;
	}

	/**
	 * Reads banner, which is separate from bannerImage, the field OverlapFragment loads.
	 */
	public String getBanner() {
		return banner;
	}
	public String getId() {
		return id;
	}
	public String getAppMessage() {
		return appMessage;
	}
	public String getAppPackage() {
		return appPackage;
	}
	public String getAppId() {
		return appId;
	}
}
