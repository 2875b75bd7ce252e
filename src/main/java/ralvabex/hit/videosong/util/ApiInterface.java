package ralvabex.hit.videosong.util;

import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.ApiCall;
import unnamed.FormField;
import unnamed.PostRequest;
import unnamed.RequestPath;

/**
 * Every call is a form-encoded POST, so each argument is sent as a form field named by its
 * FormField annotation, not as a query string.
 */
public interface ApiInterface {
    /**
     * Unlike the other calls, this one uses its own path and takes a single details field instead
     * of a method name.
     */
    @PostRequest
    @RequestPath(value = "Tkplsn")

    ApiCall<ResponseModel> getResponse(@FormField(value = "details") String details);


    /**
     * The remaining calls share one endpoint, and the server tells them apart only by the method
     * field, so that value must match what the server expects for each call.
     */
    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetCastListAsync(@FormField(value = "method") String method, @FormField(value = "cast_type") String castType, @FormField(value = "page") String page);

    /**
     * Pages are sent as strings here, and callers format the page number themselves.
     */
    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> Insertadclick(@FormField(value = "method") String method, @FormField(value = "ad_id") String adId, @FormField(value = "device_id") String deviceId);


    /**
     * All device fields go up as plain strings, so a null argument depends on the HTTP library's
     * handling of null form fields.
     */
    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> DeviceRegistor(@FormField(value = "method") String method, @FormField(value = "device_id") String deviceId, @FormField(value = "device_name") String deviceName, @FormField(value = "device_token") String deviceToken, @FormField(value = "device_version") String deviceVersion, @FormField(value = "app_version") String appVersion);


    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetHome(@FormField(value = "method") String method);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> get_sticker_share_data(@FormField(value = "method") String method, @FormField(value = "sticker_id") String stickerId, @FormField(value = "device_id") String deviceId);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> advertise_with_us(@FormField(value = "method") String method, @FormField(value = "name") String name, @FormField(value = "email") String email, @FormField(value = "mobile") String mobile, @FormField(value = "product_link") String productLink, @FormField(value = "comment") String comment);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> get_app_suggest_visit_data(@FormField(value = "method") String method, @FormField(value = "suggested_app_id") String suggestedAppId, @FormField(value = "device_id") String deviceId);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> sticker_list(@FormField(value = "method") String method, @FormField(value = "page") String page);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> get_app_share_data(@FormField(value = "method") String method, @FormField(value = "is_video") String isVideo, @FormField(value = "video_id") String videoId, @FormField(value = "device_id") String deviceId);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetCastDetailsAsync(@FormField(value = "method") String method, @FormField(value = "cast_id") String castId, @FormField(value = "page") String page);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetAd(@FormField(value = "method") String method, @FormField(value = "ad_type") String adType);


    /**
     * This is the only call whose page is an int, so it is converted to text when the form is
     * encoded.
     */
    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> search_video(@FormField(value = "method") String method, @FormField(value = "search_text") String searchText, @FormField(value = "page") int page);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetVideoLlistAsync(@FormField(value = "method") String method, @FormField(value = "cat_id") String catId, @FormField(value = "page") String page);


    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> add_subscription(@FormField(value = "method") String method, @FormField(value = "device_id") String deviceId, @FormField(value = "email") String email);

    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> GetVideoDetailAsync(@FormField(value = "method") String method, @FormField(value = "video_id") String videoId);


    /**
     * This sends the email together with the code the user entered, keyed by device id, so it
     * should match the device id sent with add_subscription.
     */
    @PostRequest
    @RequestPath(value = "hit_songs_api_v3.php")
    ApiCall<ResponseModel> verified_email_otp(@FormField(value = "method") String method, @FormField(value = "device_id") String deviceId, @FormField(value = "email") String email, @FormField(value = "otp") String otp);




}
