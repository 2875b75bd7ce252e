package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.activity.AdvertiseWithUsActivity;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

/**
 * The constructor sends the advertise_with_us form fields as soon as it is created.
 */
public class AdvertiseRequestTask {

    Activity activity;


    public AdvertiseRequestTask(Activity activity, RequestModel request) {
        this.activity = activity;
        try {
            ApiInterface service = ApiClient.getRetrofit().a(ApiInterface.class);
            adu<ResponseModel> call = service.advertise_with_us("advertise_with_us",
                    request.getName(), request.getEmail(), request.getMobile(), request.getCompanyName(),
                    request.getMessage());
            call.a(new adw<ResponseModel>() {
                @Override
                public void a(adu<ResponseModel> call, aek<ResponseModel> result) {
                    // A null body gives the no-internet dialog, the same as a network failure.
                    if (result.d() != null) {
                        showResult(result.d());
                    } else {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }

                @Override
                public void a(adu<ResponseModel> call, Throwable t) {
                    // Cancelled calls fail silently; other failures show the no-internet dialog.
                    if (!call.b()) {
                        AppPrefs.showNoInternetDialog(activity, AppConstants.APP_NAME,
                                AppConstants.NO_INTERNET_MESSAGE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Any status, including failure, is passed to the activity to show.
     */
    private void showResult(ResponseModel response){
        AdvertiseWithUsActivity.showResponse(response, activity);
    }
}
