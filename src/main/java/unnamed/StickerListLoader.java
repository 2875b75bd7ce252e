/*
 * Requests a page of stickers grouped by category when constructed. Any non-null reply goes to
 * StickerActivity.populateStickers. A null body, or a failure not caused by cancellation, shows
 * the no-internet dialog. There is no status check, so populateStickers receives failure replies
 * as well.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.StickerActivity;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

/**
 * Loads one page of stickers; the page number is sent as its decimal string, for example 7 becomes
 * "7".
 */
public class StickerListLoader {

    private Activity activity;
    private JSONObject json;

    public StickerListLoader(final Activity activity, int page) {
        this.activity = activity;
        try {
            json = new JSONObject();
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.sticker_list("sticker_list_with_cat", "" + page).enqueue(new Callback<ResponseModel>() {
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
            ((StickerActivity) activity).populateStickers(activity, response);
        } catch (Exception e) {
            // Catches errors thrown by populateStickers, and by a caller that is not a
            // StickerActivity, and only prints them.
            e.printStackTrace();
        }
    }
}
