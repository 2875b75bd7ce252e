package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

/**
 * Reports a visit to a suggested app and then opens its store link from the reply.
 */
public class AppSuggestVisitLoader {

    String sessionId;
    Activity activity;
    RequestModel request;

    public AppSuggestVisitLoader(final Activity activity, RequestModel mRequest) {
        this.activity = activity;
        this.request = mRequest;
        this.sessionId = sessionId;

        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().a(ApiInterface.class);
            apiInterface.get_app_suggest_visit_data("get_app_suggest_visit_data", mRequest.getAppId(), mRequest.getDeviceId()).a(new adw<ResponseModel>() {
                @Override
                public void a(adu<ResponseModel> call, aek<ResponseModel> response) {
                    if (response.d() != null) {
                        handleResponse(response.d());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }

                @Override
                public void a(adu<ResponseModel> call, Throwable t) {
                    if (!call.b()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.DIALOG_TITLE, AppConstants.NETWORK_ERROR_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * No status check and no try here, so any exception thrown by openStoreLink escapes the
     * callback.
     */
    private void handleResponse(ResponseModel response) {
        SuggestedAppAdapter.openStoreLink(activity, response, request);
    }
}
