/*
 * Settings screen with a notification switch, a clear-cache row and the installed version name,
 * under the same custom back action bar as the other navigation screens. onCreate sets the layout,
 * records the screen view, requests an ad of type "2" and calls initViews. initViews binds the
 * views, installs the toolbar and custom action bar, and wires the listeners. The notification
 * setting is kept in AppPrefs as the string "true" or "false". Clearing the cache goes through the
 * static helpers clearCache and deleteRecursive, which take any Context or File and need no
 * instance.
 */
package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.RequestModel;

import unnamed.DisplayAdLoader;
import unnamed.AppPrefs;

public class navSettingActivity extends AppCompatActivity {

    navSettingActivity selfActivity;
    private TextView versionText;
    private Switch notificationSwitch;
    private RelativeLayout clearCacheLayout;
    private Toolbar toolbar;
    private RequestModel requestModel = new RequestModel();

    /**
     * Deletes the app's cache directory itself along with its contents. The boolean from
     * deleteRecursive is ignored, so the toast appears even when a deletion fails partway. Any
     * exception is swallowed, and then no toast is shown.
     */
    public static void clearCache(Context context) {
        try {
            File cacheFile = context.getCacheDir();
            deleteRecursive(cacheFile);
            Toast.makeText(context, "Clear cache", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }
    }

    /**
     * Depth-first: every child is deleted before its directory, in the order list() returns them.
     * The first child that fails stops the walk and returns false, leaving the rest in place. A
     * null File, or a path that is neither a file nor a directory (for example one that no longer
     * exists), returns false. Example: dir holding a.txt and sub/b.txt deletes a.txt, b.txt, sub,
     * then dir, and returns true.
     */
    public static boolean deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory != null && fileOrDirectory.isDirectory()) {
            for (String child : fileOrDirectory.list()) {
                boolean flag = deleteRecursive(new File(fileOrDirectory, child));
                if (!flag) return false;
            }
            return fileOrDirectory.delete();
        }
        if (fileOrDirectory != null && fileOrDirectory.isFile()) {
            return fileOrDirectory.delete();
        }

        return false;
    }

    private void initViews(Activity thisActivity) {
        notificationSwitch = (Switch) findViewById(R.id.switch_notifcation);
        clearCacheLayout = (RelativeLayout) findViewById(R.id.layout_clear_cache);
        versionText = (TextView) findViewById(R.id.tv_app_version_des);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Setting");

        // Each tap on the row clears the cache again. There is no confirmation step.
        clearCacheLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCache(navSettingActivity.this);
            }
        });

        setVersionName(this);

        // Any stored value other than exactly "false", including "true", leaves the switch
        // checked.
        if (AppPrefs.getNotification(this).equals("false")) {
            notificationSwitch.setChecked(false);
        } else {
            notificationSwitch.setChecked(true);
        }

        // The listener is attached after the initial setChecked, so loading the stored value does
        // not write it straight back to preferences.
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // String.valueOf turns the boolean into "true" or "false", the same form the check
                // above compares against.
                AppPrefs.setNotification(navSettingActivity.this, String.valueOf(isChecked));
                // The state passed to setChecked already matches the switch, so CompoundButton
                // sees no change and does not call this listener again.
                if (isChecked) {
                    notificationSwitch.setChecked(true);
                } else {
                    notificationSwitch.setChecked(false);
                }
            }
        });
    }

    /**
     * Reads versionName for this app's own package. If the lookup fails, only the stack trace is
     * printed and the text keeps its layout default.
     */
    public void setVersionName(Activity thisActivity) {
        try {
            PackageInfo pInfo = thisActivity.getPackageManager().getPackageInfo(thisActivity.getPackageName(), 0);
            if (pInfo != null)
                versionText.setText(pInfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public void setupActionBar(String strText) {

        LayoutInflater inflater = LayoutInflater.from(this);
        final View actionbar = inflater.inflate(R.layout.actionbar_home, null);
        TextView titleTextView = (TextView) actionbar.findViewById(R.id.action_bar_title);
        titleTextView.setText(strText);

        ImageView imgNavigation = (ImageView) actionbar.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        ImageView imgSearch = (ImageView) actionbar.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);

        EditText edt_search = (EditText) actionbar.findViewById(R.id.edt_search);
        edt_search.setVisibility(View.GONE);

        getSupportActionBar().setCustomView(actionbar);

        imgNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The screen stays open while the share dialog is shown on it.
                if (AppPrefs.getRandomClickCount(selfActivity) >= AppPrefs.getAppShareCount(selfActivity)) {
                    AppPrefs.showShareDialog(selfActivity, "Share");
                } else {
                    AppPrefs.setRandomClickCount(selfActivity, AppPrefs.getRandomClickCount(selfActivity) + 1);
                    finish();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_setting);
        MyApplication.getInstance().trackScreen("navSettingActivity");
        selfActivity = this;
        // Set before the loader is built because the loader is given this requestModel.
        requestModel.setAdType("2");
        new DisplayAdLoader(this, requestModel, "");
        initViews(this);
    }
}
