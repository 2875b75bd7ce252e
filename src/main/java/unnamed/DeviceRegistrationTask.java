package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.google.gson.Gson;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import org.json.JSONObject;

/**
 * Registers the device on creation; a successful reply stores the settings and then opens
 * MainActivity.
 */
public class DeviceRegistrationTask {

    private Activity activity;
    private RequestModel request;
    private JSONObject json;

    public DeviceRegistrationTask(Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            // This object is created but nothing in this class ever writes to it.
            json = new JSONObject();
            ApiInterface service = ApiClient.getRetrofit().a(ApiInterface.class);
            adu<ResponseModel> call = service.DeviceRegistor("get_device",
                    requestModel.getDeviceId(), requestModel.getDeviceName(), requestModel.getDeviceVersion(),
                    requestModel.getAppVersion(), requestModel.getToken());
            call.a(new adw<ResponseModel>() {
                @Override
                public void a(adu<ResponseModel> call, aek<ResponseModel> result) {
                    // A null body shows the no-internet dialog, and the app stays on the current
                    // screen.
                    if (result.d() != null) {
                        saveSettings(result.d());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }

                @Override
                public void a(adu<ResponseModel> call, Throwable t) {
                    if (!call.b()) {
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
     * Everything runs inside one try, so an exception stops the remaining steps, including the
     * move to MainActivity.
     */
    private void saveSettings(ResponseModel response) {
        try {
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                // The whole response is stored as JSON so other screens can read the category data
                // later.
                final String jsonString = new Gson().toJson(response);
                AppPrefs.setCategory(activity, jsonString);
                // getAppSettings() is not null-checked, so a reply without it throws here and
                // skips everything that follows.
                if (response.getAppSettings().getAppShareImage() != null) {
                    AppPrefs.setAppShareImage(activity, response.getAppSettings().getAppShareImage().trim());
                }
                if (response.getSetting() != null) {
                    if (response.getSetting().getValue() != null)
                        AppPrefs.setSettingValue(activity, response.getSetting().getValue());
                    // An empty redirect link is skipped, so an earlier stored value is kept.
                    if (response.getSetting().getRedirectLink() != null && response.getSetting().getRedirectLink().length() > 0)
                        AppPrefs.setRedirectLink(activity, response.getSetting().getRedirectLink());
                }
                if (response.getForceUpdate() != null) {
                    AppPrefs.setForceUpdate(activity, response.getForceUpdate());
                }
                if (response.getCurrentVersion() != null) {
                    AppPrefs.setCurrentAppVersion(activity, response.getCurrentVersion());
                }
                if (response.getRedirectAppUrl() != null) {
                    AppPrefs.setRedirectAppUrl(activity, response.getRedirectAppUrl());
                }
                if (response.getSubscribePopup() != null && response.getSubscribePopup().length() > 0) {
                    AppPrefs.setSubscribePopup(activity, response.getSubscribePopup());
                }
                if (response.getNewUpdateDescription() != null) {
                    AppPrefs.setNewUpdateDescription(activity, response.getNewUpdateDescription());
                }
                if (response.getAppSettings().getAppShareMessage() != null) {
                    AppPrefs.setAppShareMessage(activity, response.getAppSettings().getAppShareMessage().trim());
                }
                if (response.getAppSettings().getAppMessage() != null) {
                    AppPrefs.setAppMessage(activity, response.getAppSettings().getAppMessage().trim());
                }
                // A share count like "3" is stored as 3; a non-numeric value throws and skips
                // everything that follows.
                if (response.getAppShareCount() != null && !response.getAppShareCount().equals("")) {
                    AppPrefs.setAppShareCount(activity, Integer.parseInt(response.getAppShareCount()));
                }
                if (response.getPrivacyPolicy() != null && response.getPrivacyPolicy().trim().length() > 0) {
                    AppPrefs.setPrivacyPolicy(activity, response.getPrivacyPolicy());
                }
                if (response.getAboutUs() != null && response.getAboutUs().trim().length() > 0) {
                    AppPrefs.setAboutUs(activity, response.getAboutUs());
                }
                if (response.getAppPolicy() != null && response.getAppPolicy().trim().length() > 0) {
                    AppPrefs.setAppPolicy(activity, response.getAppPolicy());
                }
                if (response.getShowAd() != null) {
                    AppPrefs.setShowAd(activity, response.getShowAd());
                }
                if (response.getIsVerified() != null) {
                    AppPrefs.setIsVerified(activity, response.getIsVerified());
                }
                // Unlike the share count, an empty string is not filtered out here, so "" throws
                // inside parseInt.
                if (response.getDialogCloseTime() != null) {
                    AppPrefs.setDialogCloseTime(activity, Integer.parseInt(response.getDialogCloseTime()));
                }

                if (response.getAdvertisementNote() != null) {
                    AppPrefs.setAdvertisementNote(activity, response.getAdvertisementNote());
                }

                // After a 1200 ms delay the app opens MainActivity and finishes this activity so
                // Back does not return to it.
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
