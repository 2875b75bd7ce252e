/*
 * Sends a device id, email and OTP for verification when constructed and shows the outcome in a
 * result dialog. A non-null body goes to handleResponse. A null body, or a failure not caused by
 * cancellation, shows the no-internet dialog instead. Exceptions while starting the call are
 * printed and swallowed.
 */
package unnamed;

import android.app.Activity;

import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailOtpVerifier {

    Activity activity;
    RequestModel request;

    public EmailOtpVerifier(final Activity activity, RequestModel mRequest) {
        this.activity = activity;
        this.request = mRequest;
        try {
            final ApiInterface apiInterface = ApiClient.getRetrofit().create(ApiInterface.class);
            apiInterface.verified_email_otp("verified_email_otp", mRequest.getDeviceId(), mRequest.getEmail(), mRequest.getOTP())
                    .enqueue(new Callback<ResponseModel>() {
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
        // Any status other than success, including failure or an unknown value, is shown with the
        // "WrongOTP" tag and the server's message.
        if (response.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // Requires AppPrefs.subscribeDialog to be set by the time a success reply arrives; if
            // it is null, this throws before the result dialog appears.
            AppPrefs.subscribeDialog.dismiss();
            // Passes the email from the request, not from the reply, together with the
            // OTP_VERIFIED tag.
            AppPrefs.showResultDialog(activity, request.getEmail(), AppConstants.OTP_VERIFIED, response.getMessage());
        } else {
            AppPrefs.showResultDialog(activity, request.getEmail(), "WrongOTP", response.getMessage());
        }
    }
}
