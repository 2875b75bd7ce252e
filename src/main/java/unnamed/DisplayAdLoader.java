/*
 * Requests an ad of the request's type only when the stored show-ad preference is "1". On a
 * success reply it passes the ad and the source tag to AppPrefs.showAdsFromResponse. With any
 * other preference value no request is made. A null body is dropped without a dialog. A network
 * failure not caused by cancellation shows the no-internet dialog.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DisplayAdLoader {

    String source;
    RequestModel request;
    private Activity activity;

    public DisplayAdLoader(final Activity activity, RequestModel requestModel, String source) {
        request = requestModel;
        this.activity = activity;
        this.source = source;
        try {
            // Switch on a String; a null preference throws NullPointerException, which the catch
            // below prints.
            switch (AppPrefs.getShowAd(activity)) {
                case "1":
                    final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
                    apiInterface.GetAd("display_ad", requestModel.getAdType()).enqueue(new Callback<ResponseModel>() {
                        @Override
                        public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {
                            if (response.body() != null) {
                                handleResponse(response.body());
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
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void handleResponse(ResponseModel response) {
        try {
            // Failure and unknown statuses show neither an ad nor a message.
            if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
                // The source tag given to the constructor is passed through unchanged.
                AppPrefs.showAdsFromResponse(activity, response, source);
            } else if (response.getStatus().equals(AppConstants.STATUS_FAILURE)) {

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
