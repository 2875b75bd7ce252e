package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

/**
 * Records a sticker share; only a missing body or a non-cancelled failure is reported to the user.
 */
public class StickerShareLoader {

    Activity activity;

    public StickerShareLoader(final Activity activity, RequestModel request) {
        this.activity = activity;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().a(ApiInterface.class);
            apiInterface.get_sticker_share_data("get_sticker_share_data", request.getStickerId(), request.getDeviceId()).a(new adw<ResponseModel>() {
                @Override
                public void a(adu<ResponseModel> call, aek<ResponseModel> response) {
                    // the response body itself is not used
                    if (response.d() == null) {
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
}
