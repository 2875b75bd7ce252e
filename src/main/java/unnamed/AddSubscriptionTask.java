/*
 * Sends the device id and email to the "add_subscription" action as soon as it is constructed,
 * through an asynchronous Retrofit call. A reply with a body goes to AppPrefs.onOtpResponse
 * together with the original request; an empty body or an uncancelled failure shows the
 * no-internet dialog.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddSubscriptionTask {

    Activity activity;
    /**
     * Kept so the response handler receives the same request that was sent.
     */
    RequestModel request;

    public AddSubscriptionTask(Activity activity, RequestModel request) {
        this.activity = activity;
        this.request = request;
        try {
            ApiInterface service = ApiClient.getRetrofit().create(ApiInterface.class);
            Call<ResponseModel> call = service.add_subscription("add_subscription",
                    request.getDeviceId(), request.getEmail());
            call.enqueue(new Callback<ResponseModel>() {
                @Override
                public void onResponse(Call<ResponseModel> call, Response<ResponseModel> result) {
                    // Retrofit gives a null body for non-success HTTP codes, so those also end in
                    // the no-internet dialog.
                    if (result.body() != null) {
                        handleResponse(result.body());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }

                @Override
                public void onFailure(Call<ResponseModel> call, Throwable t) {
                    // A cancelled call ends silently.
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

    private void handleResponse(ResponseModel response) {
        AppPrefs.onOtpResponse(response, activity, request);
    }
}
