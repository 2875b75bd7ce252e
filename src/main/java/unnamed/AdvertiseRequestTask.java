/*
 * Submits an advertise-with-us form to the server as soon as it is constructed, with an
 * asynchronous Retrofit call whose callbacks run later. A reply with a body is shown through
 * AdvertiseWithUsActivity.showResponse; an empty body or an uncancelled failure shows the
 * no-internet dialog.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.AdvertiseWithUsActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdvertiseRequestTask {

    /**
     * Held only so the callbacks can show dialogs and results on it.
     */
    Activity activity;


    public AdvertiseRequestTask(Activity activity, RequestModel request) {
        this.activity = activity;
        // The try only guards building and enqueueing the call; anything thrown later inside the
        // callbacks is not caught here.
        try {
            ApiInterface service = ApiClient.getRetrofit().create(ApiInterface.class);
            Call<ResponseModel> call = service.advertise_with_us("advertise_with_us",
                    request.getName(), request.getEmail(), request.getMobile(), request.getProductLink(),
                    request.getMessage());
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> result) {
                    if (result.body() != null) {
                        showResult(result.body());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // Cancelling the call suppresses the dialog.
                    if (!call.isCanceled()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showResult(ResponseModel response){
        AdvertiseWithUsActivity.showResponse(response, activity);
    }
}
