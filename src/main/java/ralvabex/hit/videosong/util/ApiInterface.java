/*
 * Declares the Retrofit calls the app makes to its server. Each method returns an unexecuted
 * Call<ResponseModel>, which the caller runs with execute or enqueue to get the parsed
 * ResponseModel. The paths are relative, so they resolve against the base URL of the Retrofit
 * instance that creates this interface. Every method except getResponse posts to the same script,
 * and there the "method" field names the operation the server should run.
 */
package ralvabex.hit.videosong.util;

import ralvabex.hit.videosong.model.ResponseModel;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every call is a form-encoded POST, so each argument is sent as a form field named by its
 * Field annotation, not as a query string.
 */
public interface ApiInterface {
    /**
     * Unlike the rest, this posts to its own relative path and sends a single "details" field with
     * no "method" field.
     */
    @FormUrlEncoded
    @POST(value = "Tkplsn")

    Call<ResponseModel> getResponse(@Field(value = "details") String details);


    /**
     * Paged list: page is passed as a string, so the caller formats the page number before the
     * call.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetCastListAsync(@Field(value = "method") String method, @Field(value = "cast_type") String castType, @Field(value = "page") String page);

    /**
     * Records an ad click against the ad id and the device id.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> Insertadclick(@Field(value = "method") String method, @Field(value = "ad_id") String adId, @Field(value = "device_id") String deviceId);


    /**
     * Sends six device fields in one request. Retrofit leaves out any form field whose argument is
     * null, so a missing token sends no device_token field at all.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> DeviceRegistor(@Field(value = "method") String method, @Field(value = "device_id") String deviceId, @Field(value = "device_name") String deviceName, @Field(value = "device_token") String deviceToken, @Field(value = "device_version") String deviceVersion, @Field(value = "app_version") String appVersion);


    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetHome(@Field(value = "method") String method);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> get_sticker_share_data(@Field(value = "method") String method, @Field(value = "sticker_id") String stickerId, @Field(value = "device_id") String deviceId);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> advertise_with_us(@Field(value = "method") String method, @Field(value = "name") String name, @Field(value = "email") String email, @Field(value = "mobile") String mobile, @Field(value = "product_link") String productLink, @Field(value = "comment") String comment);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> get_app_suggest_visit_data(@Field(value = "method") String method, @Field(value = "suggested_app_id") String suggestedAppId, @Field(value = "device_id") String deviceId);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> sticker_list(@Field(value = "method") String method, @Field(value = "page") String page);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> get_app_share_data(@Field(value = "method") String method, @Field(value = "is_video") String isVideo, @Field(value = "video_id") String videoId, @Field(value = "device_id") String deviceId);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetCastDetailsAsync(@Field(value = "method") String method, @Field(value = "cast_id") String castId, @Field(value = "page") String page);

    /**
     * Fetches an ad for the given ad_type.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetAd(@Field(value = "method") String method, @Field(value = "ad_type") String adType);


    /**
     * This is the only method whose page is an int; Retrofit sends it as its decimal string, for
     * example 2 becomes page=2.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> search_video(@Field(value = "method") String method, @Field(value = "search_text") String searchText, @Field(value = "page") int page);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetVideoLlistAsync(@Field(value = "method") String method, @Field(value = "cat_id") String catId, @Field(value = "page") String page);


    /**
     * Sends the email paired with the device id.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> add_subscription(@Field(value = "method") String method, @Field(value = "device_id") String deviceId, @Field(value = "email") String email);

    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> GetVideoDetailAsync(@Field(value = "method") String method, @Field(value = "video_id") String videoId);


    /**
     * Sends the otp together with the same device_id and email, so the server can match the code
     * to that pairing.
     */
    @FormUrlEncoded
    @POST(value = "hit_songs_api_v3.php")
    Call<ResponseModel> verified_email_otp(@Field(value = "method") String method, @Field(value = "device_id") String deviceId, @Field(value = "email") String email, @Field(value = "otp") String otp);




}
