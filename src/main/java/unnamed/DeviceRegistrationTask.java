/*
 * Registers the device with the "get_device" action as soon as it is constructed, then turns the
 * server's reply into stored settings. On a success status the whole reply is saved as JSON and
 * each field present is copied into AppPrefs, after which MainActivity is started and the calling
 * activity finished 1.2 seconds later. A failed status shows the server's message; an empty body
 * or an uncancelled network failure shows the no-internet dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class DeviceRegistrationTask {

    private Activity activity;
    private RequestModel request;
    private JSONObject json;

    public DeviceRegistrationTask(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            json = new JSONObject();
            ApiInterface service = ApiClient.getRetrofit().create(ApiInterface.class);
            // Device id, name, token, device version and app version are sent; the call runs
            // asynchronously and this constructor returns at once.
            Call<ResponseModel> call = service.DeviceRegistor("get_device",
                    requestModel.getDeviceId(), requestModel.getDeviceName(), requestModel.getDeviceToken(),
                    requestModel.getDeviceVersion(), requestModel.getAppVersion());
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> result) {
                    if (result.body() != null) {
                        saveSettings(result.body());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    if (!call.isCanceled()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is guarded, so a field missing from the reply leaves its stored value unchanged.
     * A status that is neither success nor failed does nothing, and any exception, such as one
     * from a null status, is only logged, so no navigation follows.
     */
    private void saveSettings(ResponseModel response) {
        try {
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                // The whole reply, not just its categories, is serialized with Gson and stored as
                // one string.
                final String jsonString = new Gson().toJson(response);
                AppPrefs.setCategory(activity, jsonString);
                // A reply without appShare leaves the share settings as they were.
                if (response.getAppShare() != null && response.getAppShare().getShareImage() != null) {
                    AppPrefs.setAppShareImage(activity, response.getAppShare().getShareImage().trim());
                }
                if (response.getIsExternalAdvertise() != null) {
                    // The two external-advertising values are checked apart, so one can be stored
                    // without the other; an empty redirect link is not stored.
                    if (response.getIsExternalAdvertise().getIsShowExtAdvertise() != null)
                        AppPrefs.setSettingValue(activity, response.getIsExternalAdvertise().getIsShowExtAdvertise());
                    if (response.getIsExternalAdvertise().getExtRedirectLink() != null && response.getIsExternalAdvertise().getExtRedirectLink().length() > 0)
                        AppPrefs.setRedirectLink(activity, response.getIsExternalAdvertise().getExtRedirectLink());
                }
                if (response.getIsForceUpdate() != null) {
                    AppPrefs.setForceUpdate(activity, response.getIsForceUpdate());
                }
                if (response.getCurrentAppVersion() != null) {
                    AppPrefs.setCurrentAppVersion(activity, response.getCurrentAppVersion());
                }
                if (response.getRedirectAppUrl() != null) {
                    AppPrefs.setRedirectAppUrl(activity, response.getRedirectAppUrl());
                }
                // Unlike the update description below, an empty popup value is skipped rather than
                // stored.
                if (response.getIsShowSubscribePopup() != null && response.getIsShowSubscribePopup().length() > 0) {
                    AppPrefs.setSubscribePopup(activity, response.getIsShowSubscribePopup());
                }
                if (response.getNewUpdateDescription() != null) {
                    AppPrefs.setNewUpdateDescription(activity, response.getNewUpdateDescription());
                }
                if (response.getAppShare() != null && response.getAppShare().getShareMessage() != null) {
                    AppPrefs.setAppShareMessage(activity, response.getAppShare().getShareMessage().trim());
                }
                if (response.getAppShare() != null && response.getAppShare().getAppMessage() != null) {
                    AppPrefs.setAppMessage(activity, response.getAppShare().getAppMessage().trim());
                }
                if (response.getAppShareCount() != null && !response.getAppShareCount().equals("")) {
                    // Stored as an int, so "5" becomes 5, while a non-numeric value such as "5x"
                    // throws here and the outer catch skips every later setting and the move to
                    // MainActivity.
                    AppPrefs.setAppShareCount(activity, Integer.parseInt(response.getAppShareCount()));
                }
                // Whitespace-only text counts as empty, but the stored value is the untrimmed
                // original.
                if (response.getPrivacyPlicyPage() != null && response.getPrivacyPlicyPage().trim().length() > 0) {
                    AppPrefs.setPrivacyPolicy(activity, response.getPrivacyPlicyPage());
                }
                if (response.getAboutUsPage() != null && response.getAboutUsPage().trim().length() > 0) {
                    AppPrefs.setAboutUs(activity, response.getAboutUsPage());
                }
                if (response.getAppPolicy() != null && response.getAppPolicy().trim().length() > 0) {
                    AppPrefs.setAppPolicy(activity, response.getAppPolicy());
                }
                if (response.getShowAdd() != null) {
                    AppPrefs.setShowAd(activity, response.getShowAdd());
                }
                if (response.getIsVerified() != null) {
                    AppPrefs.setIsVerified(activity, response.getIsVerified());
                }
                // As with the share count, an empty value keeps the stored close time.
                if (response.getAppShareClosePopup() != null && !response.getAppShareClosePopup().equals("")) {
                    // A non-numeric value throws here too, losing only the advertisement note and
                    // the navigation.
                    AppPrefs.setDialogCloseTime(activity, Integer.parseInt(response.getAppShareClosePopup()));
                }

                if (response.getAdvertisementNote() != null) {
                    AppPrefs.setAdvertisementNote(activity, response.getAdvertisementNote());
                }

                // Handler() uses the looper of the calling thread; Retrofit on Android runs
                // callbacks on the main thread, so the screen switch is posted there 1200 ms
                // later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                }, 1200);

            } else if (response.getStatus().equals(AppConstants.STATUS_FAILED))
                AppPrefs.showNotifyDialog(activity, AppConstants.APP_NAME, response.getMessage(), AppConstants.DIALOG_BUTTON_TEXT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
