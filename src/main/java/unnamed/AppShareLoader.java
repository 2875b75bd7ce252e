/*
 * Requests share data for a video and device, then routes the reply by the action string. The
 * Retrofit callback passes a non-null body to handleResponse. A null body, or a failure not caused
 * by cancellation, shows the no-internet dialog instead. Exceptions while building or enqueueing
 * the call are printed and swallowed, so the caller gets no signal if the request never starts.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fetches share data once on construction; the action string decides which screen
 * consumes the reply.
 */
public class AppShareLoader {

    Activity activity;
    RequestModel request;
    String action;

    public AppShareLoader(final Activity activity, RequestModel mRequest, String action) {
        this.activity = activity;
        this.request = mRequest;
        this.action = action;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.get_app_share_data("get_app_share_data", mRequest.getIsVideo(), mRequest.getVideoId(), mRequest.getDeviceId()).enqueue(new Callback<ResponseModel>() {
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
                    // A cancelled call counts as deliberate and shows nothing.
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
        // A blank share image leaves the stored one untouched; for example "  " trims to length 0
        // and is skipped.
        if (response.getShareImage() != null && response.getShareImage().trim().length() > 0) {
            AppPrefs.setAppShareImage(activity, response.getShareImage());
        }
        // Actions match exactly and case-sensitively; any other string, or "video_adapter" with a
        // non-success status, stores the image and does nothing else. "adapter" casts the
        // activity, so it needs a VideoDetailsActivity or throws ClassCastException.
        if (action.equals("activity"))
            VideoDetailsActivity.handleAppResponse(activity, response, request);
        else if (action.equals("nav"))
            MainActivity.openMoreApps(activity, response);
        else if (action.equals("adapter")) {
            ((VideoDetailsActivity) activity).shareApp(activity, "Share", request, response);
        } else if (action.equals("video_adapter") && response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // Shares the video link taken from the request, not from the reply.
            AppPrefs.shareYoutubeVideo(activity, request.getVideoLink());
        }
    }
}
