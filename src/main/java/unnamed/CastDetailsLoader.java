/*
 * Loads one page of videos for a cast id when constructed and shows the result in a
 * CastDetailsActivity. The enqueue callback forwards a non-null body to handleResponse, which
 * picks showDetails or showEmptyDetails by status. A null body, or a failure not caused by
 * cancellation, shows the no-internet dialog. The activity passed in must be a
 * CastDetailsActivity, because the reply is delivered by casting it.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.CastDetailsActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

public class CastDetailsLoader {

    private Activity activity;
    private RequestModel request;
    private JSONObject json;

    public CastDetailsLoader(final Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.GetCastDetailsAsync("get_video_list", requestModel.getCastId(), requestModel.getPage()).enqueue(new Callback<ResponseModel>() {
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
            // Statuses other than success and failure are ignored. A null status throws here and
            // is caught below, leaving the screen as it was.
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((CastDetailsActivity) activity).showDetails(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                ((CastDetailsActivity) activity).showEmptyDetails(activity, response);
            }
        } catch (Exception e) {
            // Also catches the ClassCastException from a caller of the wrong activity type, so
            // delivery errors are only printed.
            e.printStackTrace();
        }
    }
}
