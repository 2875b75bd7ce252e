/*
 * Reports a suggested-app visit for an app id and device when constructed. Once a reply body
 * arrives, it is passed with the original request to SuggestedAppAdapter.openStoreLink. A missing
 * body, or a failure not caused by cancellation, shows the no-internet dialog. Exceptions while
 * starting the call are printed and swallowed.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppSuggestVisitLoader {

    Activity activity;
    RequestModel request;

    public AppSuggestVisitLoader(final Activity activity, RequestModel mRequest) {
        this.activity = activity;
        this.request = mRequest;

        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.get_app_suggest_visit_data("get_app_suggest_visit_data", mRequest.getAppId(), mRequest.getDeviceId()).enqueue(new Callback<ResponseModel>() {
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
                    // Cancellation is silent, so a request stopped on purpose shows no error.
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
        // The reply's status is not checked here; openStoreLink receives the whole response along
        // with the original request.
        SuggestedAppAdapter.openStoreLink(activity, response, request);
    }
}
