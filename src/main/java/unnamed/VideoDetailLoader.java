/*
 * Sends the request's video id when constructed and forwards a non-null reply to handleResponse. A
 * failure status hides the data layout and the spinner, shows the message text and opens a notify
 * dialog with the server's message. A null body, or a failure not caused by cancellation, shows
 * the no-internet dialog.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches one video's details; the source decides how a success reply is shown, and the activity
 * must be a VideoDetailsActivity.
 */
public class VideoDetailLoader {

    private Activity activity;
    private RequestModel request;
    private String source;

    public VideoDetailLoader(final Activity activity, RequestModel request, String source) {
        this.activity = activity;
        this.request = request;
        this.source = source;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.GetVideoDetailAsync("get_video_detail", request.getVideoId())
                    .enqueue(new Callback<ResponseModel>() {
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
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                // "Main" and "Change" are exact, case-sensitive matches. On success, any other
                // source shows nothing, and at most one of the two branches can run.
                if (source.equals("Main")) {
                    ((VideoDetailsActivity) activity).showVideoDetails(activity, response);
                }
                if (source.equals("Change")) {
                    ((VideoDetailsActivity) activity).showVideoLists(activity, response);
                }

            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {
                ((VideoDetailsActivity) activity).dataLayout.setVisibility(View.GONE);
                ((VideoDetailsActivity) activity).progressBar.setVisibility(View.GONE);
                ((VideoDetailsActivity) activity).messageText.setVisibility(View.VISIBLE);
                // Runs after the layout has switched to the message state, so the screen is no
                // longer loading behind the dialog.
                AppPrefs.showNotifyDialog(activity, AppConstants.DIALOG_TITLE, response.getMessage(), AppConstants.MESSAGE_TYPE);
            }
        } catch (Exception e) {
            // A null status or a null source throws NullPointerException and ends here, as does a
            // caller that is not a VideoDetailsActivity.
            e.printStackTrace();
        }
    }
}
