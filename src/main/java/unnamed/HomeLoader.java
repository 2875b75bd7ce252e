/*
 * Fetches the home feed when constructed. A success reply goes to MainActivity.loadHome, and a
 * failure status shows the server's message in a notify dialog. A null body, or a network failure
 * not caused by cancellation, shows the no-internet dialog. The activity must be a MainActivity
 * for the success path to work.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class HomeLoader {

    private Activity activity;
    private JSONObject json;

    public HomeLoader(final Activity activity) {
        this.activity = activity;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.GetHome("get_home").enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    if (response.body() != null) {

                        handleResponse(response.body());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // Cancelled calls stay silent.
                    if (!call.isCanceled()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleResponse(ResponseModel response) {

        try {
            // Status values other than success and failure do nothing.
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((MainActivity) activity).loadHome(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            // Also catches the ClassCastException from a caller that is not a MainActivity,
            // leaving only a printed trace.
            e.printStackTrace();
        }
    }
}
