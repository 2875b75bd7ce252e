package unnamed;

import android.app.Activity;
import android.view.View;

import ralvabex.hit.videosong.activity.TopCastListActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import org.json.JSONObject;

/**
 * Loads one page of the cast list for a cast type; the activity must be a TopCastListActivity
 * because the reply handler reaches into its views.
 */
public class CastListLoader {

    private Activity activity;
    private RequestModel request;
    private JSONObject json;

    public CastListLoader(final Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().a(ApiInterface.class);
            apiInterface.GetCastListAsync("get_cast_list", requestModel.getCastType(), requestModel.getPage()).a(new adw<ResponseModel>() {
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
        try {
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((TopCastListActivity) activity).showCastList(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                ((TopCastListActivity) activity).messageView.setVisibility(View.VISIBLE);
                ((TopCastListActivity) activity).recyclerView.setVisibility(View.GONE);
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
