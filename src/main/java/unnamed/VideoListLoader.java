/*
 * Fetches one page of videos for a category id when constructed and hands the reply to a
 * VideoListActivity. A success status goes to populateList. A failure status shows the no-data
 * layout and a notify dialog with the server's message. A null body, or a failure not caused by
 * cancellation, shows the no-internet dialog. Construction errors are printed.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoListLoader {

    private Activity activity;
    private RequestModel request;

    public VideoListLoader(final Activity activity, RequestModel requestModel) {
        this.activity = activity;
        this.request = requestModel;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            // The call is kept in a local so its request can be logged before it is enqueued;
            // request() builds the HTTP request without sending it.
            Call video_list =
                    apiInterface.GetVideoLlistAsync("get_video_list", requestModel.getCatId(), requestModel.getPage());
            // Logs the built request, including its URL and query parameters, at error level under
            // the tag "task".
            Log.e("task", "GetVideoLlistAsync===>" + video_list.request());
            video_list.enqueue(new Callback<ResponseModel>() {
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
            // Only the two known statuses change the screen; any other value leaves it as it is.
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                ((VideoListActivity) activity).populateList(activity, response);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                ((VideoListActivity) activity).noDataLayout.setVisibility(View.VISIBLE);
                ((VideoListActivity) activity).progressBar.setVisibility(View.GONE);
                ((VideoListActivity) activity).messageText.setVisibility(View.VISIBLE);
                // Runs after the no-data layout and message text are shown and the progress bar is
                // hidden, so the dialog appears over the empty state.
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            // Catches a null status, or a caller that is not a VideoListActivity; the trace is
            // printed and the screen stays as it was.
            e.printStackTrace();
        }
    }
}
