/*
 * Fetches one page of cast entries for a cast type when constructed and delivers the reply to a
 * TopCastListActivity. A non-null body goes to handleResponse, which shows the list on success. On
 * a failure status it swaps the list for the message view and shows the server's message in a
 * dialog. Missing bodies, and failures not caused by cancellation, show the no-internet dialog.
 * Start-up exceptions are printed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import ralvabex.hit.videosong.activity.TopCastListActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class CastListLoader {

    private Activity activity;
    private RequestModel request;
    private JSONObject json;

    public CastListLoader(final Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.GetCastListAsync("get_cast_list", requestModel.getCastType(), requestModel.getPage()).enqueue(new Callback<ResponseModel>() {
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
            // Status is compared against the two known constants; any other value changes nothing
            // on screen.
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((TopCastListActivity) activity).showCastList(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                ((TopCastListActivity) activity).messageView.setVisibility(View.VISIBLE);
                ((TopCastListActivity) activity).recyclerView.setVisibility(View.GONE);
                ((TopCastListActivity) activity).progressBar.setVisibility(View.GONE);
                // Runs after the message view replaces the list and the progress bar is hidden, so
                // the screen has left its loading state when the dialog with the server's text
                // appears.
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            // A null status, or a caller that is not a TopCastListActivity, ends here with only a
            // printed trace.
            e.printStackTrace();
        }
    }
}
