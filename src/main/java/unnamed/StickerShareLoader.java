/*
 * Reports a sticker share for a sticker id and device when constructed. The reply is only checked
 * for presence. A missing body, or a failure not caused by cancellation, shows the no-internet
 * dialog. Nothing is shown when a body does arrive.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerShareLoader {

    Activity activity;

    public StickerShareLoader(final Activity activity, RequestModel request) {
        this.activity = activity;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.get_sticker_share_data("get_sticker_share_data", request.getStickerId(), request.getDeviceId()).enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                    // the response body itself is not used
                    if (response.body() == null) {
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
            // Errors while building or enqueueing the call are printed only; the caller gets no
            // result either way.
            e.printStackTrace();
        }

    }
}
