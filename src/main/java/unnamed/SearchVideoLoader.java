/*
 * Runs a video search for a query and page when constructed. Any body that arrives is passed to
 * SearchVideoActivity.populateResults. A null body, or a failure not caused by cancellation, shows
 * the no-internet dialog.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.SearchVideoActivity;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchVideoLoader {
    Activity activity;

    public SearchVideoLoader(final Activity activity, String query, int page) {
        this.activity = activity;

        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.search_video("search_video", query, page).enqueue(new Callback<ResponseModel>() {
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

    /**
     * No status check is made, so failure replies reach populateResults too. The cast is outside
     * any try, so a caller that is not a SearchVideoActivity throws from the callback.
     */
    private void handleResponse(ResponseModel response) {
        ((SearchVideoActivity) activity).populateResults(activity, response);
    }
}
