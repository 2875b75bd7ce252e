package ralvabex.hit.videosong.model;

/**
 * Holds the values of one API call; the loaders pass them to ApiInterface one by one as form
 * fields.
 */
public class RequestModel {

	/**
	 * ad_id and type have no setter and stay null.
	 */
	String name,email,mobile,product_link,message,page,from,sticker_id,app_link,
	is_video,video_link,app_id,cat_id,cast_id,ad_type,cast_type,video_id,device_id,device_name,device_token,device_version,app_version,OTP,ad_id,type;
	/**
	 * @return the oTP
	 */
	public String getOTP() {
		return OTP;
	}
	/**
	 * @param oTP the oTP to set
	 */
	public void setOTP(String oTP) {
		OTP = oTP;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @return the product_link
	 */
	public String getProductLink() {
		return product_link;
	}
	/**
	 * @param product_link the product_link to set
	 */
	public void setProductLink(String product_link) {
		this.product_link = product_link;
	}
	/**
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	/**
	 * @param message the message to set
	 */
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * @return the from
	 */
	public String getFrom() {
		return from;
	}
	/**
	 * @param from the from to set
	 */
	public void setFrom(String from) {
		this.from = from;
	}
	/**
	 * @return the sticker_id
	 */
	public String getStickerId() {
		return sticker_id;
	}
	/**
	 * @param sticker_id the sticker_id to set
	 */
	public void setStickerId(String sticker_id) {
		this.sticker_id = sticker_id;
	}
	/**
	 * @return the app_link
	 */
	public String getAppLink() {
		return app_link;
	}
	/**
	 * @param app_link the app_link to set
	 */
	public void setAppLink(String app_link) {
		this.app_link = app_link;
	}
	/**
	 * @return the is_video
	 */
	public String getIsVideo() {
		return is_video;
	}
	/**
	 * @param is_video the is_video to set
	 */
	public void setIsVideo(String is_video) {
		this.is_video = is_video;
	}
	/**
	 * @return the video_link
	 */
	public String getVideoLink() {
		return video_link;
	}
	/**
	 * @param video_link the video_link to set
	 */
	public void setVideoLink(String video_link) {
		this.video_link = video_link;
	}
	/**
	 * @return the app_id
	 */
	public String getAppId() {
		return app_id;
	}
	/**
	 * @param app_id the app_id to set
	 */
	public void setAppId(String app_id) {
		this.app_id = app_id;
	}
	/**
	 * @return the cat_id
	 */
	public String getCatId() {
		return cat_id;
	}
	/**
	 * @param cat_id the cat_id to set
	 */
	public void setCatId(String cat_id) {
		this.cat_id = cat_id;
	}
	/**
	 * @return the cast_id
	 */
	public String getCastId() {
		return cast_id;
	}
	/**
	 * @param cast_id the cast_id to set
	 */
	public void setCastId(String cast_id) {
		this.cast_id = cast_id;
	}
	/**
	 * @return the cast_type
	 */
	public String getCastType() {
		return cast_type;
	}
	/**
	 * @param cast_type the cast_type to set
	 */
	public void setCastType(String cast_type) {
		this.cast_type = cast_type;
	}
	/**
	 * @return the device_id
	 */
	public String getDeviceId() {
		return device_id;
	}
	/**
	 * @param device_id the device_id to set
	 */
	public void setDeviceId(String device_id) {
		this.device_id = device_id;
	}
	/**
	 * @return the device_name
	 */
	public String getDeviceName() {
		return device_name;
	}
	/**
	 * @param device_name the device_name to set
	 */
	public void setDeviceName(String device_name) {
		this.device_name = device_name;
	}
	/**
	 * @return the device_token
	 */
	public String getDeviceToken() {
		return device_token;
	}
	/**
	 * @param device_token the device_token to set
	 */
	public void setDeviceToken(String device_token) {
		this.device_token = device_token;
	}
	/**
	 * @return the device_version
	 */
	public String getDeviceVersion() {
		return device_version;
	}
	/**
	 * @param device_version the device_version to set
	 */
	public void setDeviceVersion(String device_version) {
		this.device_version = device_version;
	}
	/**
	 * @return the app_version
	 */
	public String getAppVersion() {
		return app_version;
	}
	/**
	 * @param app_version the app_version to set
	 */
	public void setAppVersion(String app_version) {
		this.app_version = app_version;
	}
	/**
	 * @return the page
	 */
	public String getPage() {
		return page;
	}
	/**
	 * @param page the page to set
	 */
	public void setPage(String page) {
		this.page = page;
	}
	/**
	 * @return the video_id
	 */
	public String getVideoId() {
		return video_id;
	}
	/**
	 * @param video_id the video_id to set
	 */
	public void setVideoId(String video_id) {
		this.video_id = video_id;
	}
	
	/**
	 * @return the ad_type
	 */
	public String getAdType() {
		return ad_type;
	}
	/**
	 * @param ad_type the ad_type to set
	 */
	public void setAdType(String ad_type) {
		this.ad_type = ad_type;
	}
}
