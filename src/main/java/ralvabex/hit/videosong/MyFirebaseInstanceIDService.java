/*
 * Handles an FCM registration token refresh by saving the new token to preferences and to the
 * shared AppConstants.fcmToken field, then starting the splash screen.
 */
package ralvabex.hit.videosong;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import ralvabex.hit.videosong.activity.SpleshScreenActivity;

import unnamed.AppConstants;
import unnamed.AppPrefs;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {
    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        if (AppPrefs.getFcmToken(getBaseContext()).trim().length() > 0) {
            // A token is already stored: only overwrite it with a non-null new one
            AppConstants.fcmToken = FirebaseInstanceId.getInstance().getToken();
            if (AppConstants.fcmToken != null) {
                AppPrefs.setFcmToken(getBaseContext(), AppConstants.fcmToken);
            }
        } else {
            AppConstants.fcmToken = FirebaseInstanceId.getInstance().getToken();
            // With nothing stored yet, a null token is replaced by an empty string, so the
            // preference is always written on this branch.
            if (AppConstants.fcmToken == null) {
                AppConstants.fcmToken = "";
            }
            AppPrefs.setFcmToken(getBaseContext(), AppConstants.fcmToken);
        }
        // Runs on every refresh, whichever branch stored the token.
        SpleshScreenActivity.start(getBaseContext());
    }

}
