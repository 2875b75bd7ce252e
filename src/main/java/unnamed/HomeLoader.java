package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import org.json.JSONObject;

/**
 * Requests the home feed on construction; the activity must be a MainActivity for a success reply
 * to be shown.
 */
public class HomeLoader {

    private Activity activity;
    private JSONObject json;

    public HomeLoader(final Activity activity) {
        this.activity = activity;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().a(ApiInterface.class);
            apiInterface.GetHome("get_home").a(new adw<ResponseModel>() {
                @Override
                public void a(adu<ResponseModel> call, aek<ResponseModel> response) {
                    if (response.d() != null) {

                        handleResponse(response.d());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }

                @Override
                public void a(adu<ResponseModel> call, Throwable t) {
                    if (!call.b()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(ResponseModel response) {

        // A missing status throws inside the try and is only logged, so no dialog appears.
        try {
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((MainActivity) activity).loadHome(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
