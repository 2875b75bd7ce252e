package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.SearchVideoActivity;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

/**
 * Runs a search for one page of results and passes every reply, success or failure, to
 * SearchVideoActivity.
 */
public class SearchVideoLoader {
    Activity activity;

    public SearchVideoLoader(final Activity activity, String query, int page) {
        this.activity = activity;

        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().a(ApiInterface.class);
            apiInterface.search_video("search_video", query, page).a(new adw<ResponseModel>() {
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
     * No try here, so a wrong activity type throws from the callback.
     */
    private void handleResponse(ResponseModel response) {
        ((SearchVideoActivity) activity).populateResults(activity, response);
    }
}
