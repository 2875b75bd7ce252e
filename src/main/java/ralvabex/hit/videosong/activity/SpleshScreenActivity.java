package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.ImageView;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.RequestModel;

import unnamed.AppPrefs;
import unnamed.DeviceRegistrationTask;

/**
 * The launcher. It keeps a notification payload for MainActivity and registers the device;
 * DeviceRegistrationTask stores the settings, then opens MainActivity and finishes this screen.
 */
public class SpleshScreenActivity extends Activity {

    /**
     * Opens the splash from any context, so the device registers again, e.g. with a new token.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SpleshScreenActivity.class);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK. Without it, Android throws.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The no-internet notice; its OK closes the calling screen.
     */
    public static void showNoNetworkDialog(Activity activity, String title, String message) {
        AppPrefs.showNoInternetDialog(activity, title, message);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView logo = new ImageView(this);
        logo.setScaleType(ImageView.ScaleType.CENTER);
        logo.setImageResource(R.drawable.app_icon_02);
        setContentView(logo);
        MyApplication.getInstance().trackScreen("SpleshScreenActivity");

        // A notification tap passes its payload; MainActivity opens the video it names.
        String bundle = getIntent().getStringExtra("bundle");
        if (bundle != null) {
            AppPrefs.setNotificationData(this, bundle);
            AppPrefs.setIsFrom(this, true);
        }

        // If the package lookup fails, the version stays empty, and the empty value is still
        // stored and sent.
        String versionName = "";
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        AppPrefs.setAppVersion(this, versionName);

        RequestModel requestModel = new RequestModel();
        requestModel.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        requestModel.setDeviceName(Build.MODEL);
        requestModel.setDeviceVersion(Build.VERSION.RELEASE);
        requestModel.setAppVersion(versionName);
        requestModel.setDeviceToken(AppPrefs.getFcmToken(this));
        // This must stay last. The task opens MainActivity, so the payload and version have to be
        // stored before it runs.
        new DeviceRegistrationTask(this, requestModel);
    }
}
