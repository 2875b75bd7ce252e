/*
 * Runs the app's home screen. onCreate inflates the layout, publishes the activity through the
 * static instance field, wires the drawer and custom action bar through initViews, schedules a
 * delayed ad load and starts a HomeLoader. loadHome turns the home sections of a ResponseModel
 * passed by its caller into rows appended to the central content layout. Drawer entries and
 * section links open other screens and share one stored click counter that either grows or, once
 * it reaches the share count, shows a share dialog. Storage permission requests made here and by
 * openMoreApps come back through onRequestPermissionsResult, keyed by request code, and sticker
 * packs are saved on every resume and on destroy.
 */
package ralvabex.hit.videosong.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.fragment.OverlapFragment;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.WhatsappSticker.StickerPack;

import me.crosswall.lib.coverflow.core.PagerContainer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import unnamed.StickerStorage;
import unnamed.StickerPackManager;
import unnamed.ActorAdapter;
import unnamed.CategoryAdapter;
import unnamed.StickerAdapter;
import unnamed.VideoCategoryAdapter;
import unnamed.CreateStickerPackTask;
import unnamed.DisplayAdLoader;
import unnamed.AppShareLoader;
import unnamed.HomeLoader;
import unnamed.StickerShareLoader;
import unnamed.HitSongDatabase;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.RoundedCornerHelper;
import me.crosswall.lib.coverflow.CoverFlow;

public class MainActivity extends AppCompatActivity {

    /**
     * Replaced by each filmy_stickers section in loadHome, so after several such sections, or
     * several loads, it holds the adapter of the last one built.
     */
    public static StickerAdapter stickerAdapter;
    /**
     * whatsappButton and searchIcon are static and are reassigned from the newly inflated custom
     * view on every setupActionBar call, so they point at the latest action bar copy.
     */
    public static Button whatsappButton;
    public static ImageView searchIcon;
    /**
     * Looked up once in initViews; being static, it keeps pointing at this activity's view until
     * another MainActivity instance runs initViews.
     */
    public static TextView stickerCountText;
    /**
     * Set in onCreate before initViews, because initViews, setupActionBar and many listeners pass
     * MainActivity.instance rather than this to AppPrefs; read before that assignment it would be
     * null or still hold an earlier activity.
     */
    public static MainActivity instance;
    /**
     * The navigation drawer
     */
    private DrawerLayout drawerLayout;

    /**
     * The middle view that shows details according to the navigation selected
     */
    private LinearLayout contentLayout;
    /**
     * Drawer entries, each bound to a click handler in setNavigationListeners; bannerAdLayout is
     * instead the ad area that loadHome makes visible.
     */
    private LinearLayout bannerAdLayout, myFavoriteLayout, watchLaterLayout, videosLayout, castLayout,
            settingLayout, shareAppLayout, rateAppLayout, privacyPolicyLayout, disclaimerLayout,
            stickerLayout, contactUsLayout, subscribeLayout, adWithUsLayout, playOnlineLayout;

    /**
     * The navigation icon shown on the Action Bar
     */
    private ImageView navigationIcon;

    /**
     * Toolbar of the activity
     */
    private Toolbar toolbar;

    /**
     * Progressbar of the activity
     */
    private ProgressBar progressBar;

    /**
     * Pager of the banner slider; each banner_slider section overwrites it, so it refers to the
     * last slider built.
     */
    ViewPager viewPager;
    /**
     * Video parsed from stored notification data in initViews; when non-null its details screen
     * opens at once.
     */
    CategoryModel savedVideo;

    /**
     * Starts true and is set false when the update dialog is first built; nothing here sets it
     * back, so later loadHome calls on this activity skip the update dialog even after it is
     * dismissed.
     */
    Boolean dialogAllowed = true;

    /**
     * True for two seconds after a first back press; a second press inside that window lets the
     * activity finish.
     */
    boolean exitPending = false;
    HitSongDatabase database = new HitSongDatabase(this);
    /**
     * Default shared preferences, fetched in loadHome to read and store the welcome flag.
     */
    SharedPreferences preferences;

    /**
     * Non-null from first build until dismissed; the dismiss listener clears it, and
     * showUpdateDialog reuses it while set instead of building a second dialog.
     */
    public Dialog updateDialog;
    //request model object
    private RequestModel requestModel = new RequestModel();

    /**
     * Key of a boolean in the default shared preferences; once true, loadHome does not show the
     * welcome dialog again.
     */
    final String welcomeKey = "welcomeScreenShown";
    /**
     * Request codes matched in onRequestPermissionsResult. openMoreApps passes the literal 71,
     * equal to moreAppRequestCode, so when it is called with this activity its result reaches the
     * same branch.
     */
    private int moreAppRequestCode = 71, storageRequestCode = 10;

    /**
     * Passes the video's id, title and image as the extras videoid, videotitle and videothumb,
     * then starts the details screen on top of this one.
     */
    private void openVideoDetails(CategoryModel categoryModel) {
        Intent intent = new Intent(MainActivity.this, VideoDetailsActivity.class);
        intent.putExtra("videoid", categoryModel.getVideoId());
        intent.putExtra("videotitle", categoryModel.getTitle());
        intent.putExtra("videothumb", categoryModel.getImage());
        startActivity(intent);

    }

    //To open more apps
    public static void openMoreApps(Activity activity, ResponseModel responseModel) {
        // Does nothing unless the response status equals the success constant. A permission check
        // happens only when a share image is stored and the device runs API 23 or higher; if
        // either storage permission is missing it requests both and returns, leaving the share to
        // the permission callback, otherwise it shares at once.
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // trim() makes a share image made only of spaces count as none, and then sharing goes
            // ahead with no permission check at all.
            if (AppPrefs.getAppShareImage(activity).trim().length() > 0) {
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasWriteExternalPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasReadExternalPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED || hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
                        activity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 71);
                        return;
                    }
                }
            }
            AppPrefs.shareAppImage(activity, "moreapp");
        }
    }

    //To show update dialog
    private void showUpdateDialog(final Activity activity, final ResponseModel notificationPojo) {
        // Builds the dialog only on the first call; while it exists, a repeated call skips
        // construction and only rebinds its views and listeners. Building it also clears
        // dialogAllowed, and the dialog can't be cancelled by a touch outside or by the default
        // back handling.
        if (updateDialog == null) {
            updateDialog = new Dialog(activity);
            updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            updateDialog.setContentView(ralvabex.hit.videosong.R.layout.dialog_update);
            updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogAllowed = false;
            updateDialog.setCanceledOnTouchOutside(false);
            updateDialog.setCancelable(false);
        }

        // The OK button gets a yellow background with a 4dp radius on all corners, applied again
        // on each call.
        Button ok = updateDialog.findViewById(ralvabex.hit.videosong.R.id.btn_ok);
        RoundedCornerHelper drawableForView = new RoundedCornerHelper();
        drawableForView.setRoundedBackground(ok, activity.getResources().getColor(ralvabex.hit.videosong.R.color.yellow),
                activity.getResources().getDimension(ralvabex.hit.videosong.R.dimen.size_4dp), RoundedCornerHelper.Corner.C_ALL);

        final ImageView close = updateDialog.findViewById(ralvabex.hit.videosong.R.id.imgclose);
        TextView updateContent = updateDialog.findViewById(ralvabex.hit.videosong.R.id.tv_webUpdateContent);


        // Window attributes are read after setContentView and written back so the dialog fills the
        // whole screen, centred.
        final WindowManager.LayoutParams lp = updateDialog.getWindow().getAttributes();

        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        updateDialog.getWindow().setAttributes(lp);
        updateDialog.getWindow().setGravity(Gravity.CENTER);

        // show() runs only when the dialog is not already up, so a second call while it is visible
        // does not re-show it.
        if (!updateDialog.isShowing()) {
            updateDialog.show();
        }

        // Clearing the field on dismiss lets a later call build a fresh dialog; dialogAllowed
        // stays false, though, so loadHome will not make that call again.
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                updateDialog = null;
            }
        });

        // Always returns true, which consumes every key, back included. Back dismisses only when
        // force update is "no"; with "yes" or any other value the dialog stays, so a forced update
        // can't be backed out of.
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (AppPrefs.getForceUpdate(activity).equals("no")) {
                        if (updateDialog.isShowing()) {
                            updateDialog.dismiss();
                        }
                    }
                }
                return true;
            }
        });

        // The close icon is hidden only for "yes". Example: "no" shows close and back dismisses;
        // "yes" hides close and back is ignored; any other value shows close while back is still
        // ignored.
        close.setVisibility(AppPrefs.getForceUpdate(activity).equals("yes") ? View.GONE : View.VISIBLE);
        // The two-argument fromHtml with FROM_HTML_MODE_COMPACT exists from API 24 (N); older
        // devices use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            updateContent.setText(Html.fromHtml(AppPrefs.getNewUpdateDescription(activity), Html.FROM_HTML_MODE_COMPACT));
        } else {
            updateContent.setText(Html.fromHtml(AppPrefs.getNewUpdateDescription(activity)));
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateDialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a network it shows the splash screen's no-network dialog instead of
                // starting any view intent, and the dialog stays open either way.
                if (AppPrefs.isNetworkAvailable(activity)) {
                    final String appPackageName = activity.getPackageName();
                    // When no app opens the redirect URL, the app's store page opens in a browser.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getRedirectAppUrl(activity))));
                    } catch (android.content.ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {
                    SpleshScreenActivity.showNoNetworkDialog(activity, AppConstants.NO_INTERNET_TITLE, AppConstants.NO_INTERNET_MESSAGE);
                }
            }
        });
    }

    /**
     * To initialize all widgets
     */
    private void initViews() {
        // The toolbar must become the support action bar before setupActionBar, which calls
        // getSupportActionBar().setCustomView; the default title is hidden so only the custom view
        // shows.
        toolbar = findViewById(ralvabex.hit.videosong.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        // setupActionBar runs before drawerLayout is assigned on the next line; its navigation
        // listener checks drawerLayout for null when tapped, so the order is harmless.
        setupActionBar("Home");
        drawerLayout = findViewById(ralvabex.hit.videosong.R.id.drawer_layout);
        myFavoriteLayout = findViewById(ralvabex.hit.videosong.R.id.navMyFavorite);
        watchLaterLayout = findViewById(ralvabex.hit.videosong.R.id.navWatchLater);
        bannerAdLayout = findViewById(ralvabex.hit.videosong.R.id.bannerad);
        videosLayout = findViewById(ralvabex.hit.videosong.R.id.navVideos);
        castLayout = findViewById(ralvabex.hit.videosong.R.id.navCast);
        settingLayout = findViewById(ralvabex.hit.videosong.R.id.navSetting);
        stickerLayout = findViewById(ralvabex.hit.videosong.R.id.navSticker);
        shareAppLayout = findViewById(ralvabex.hit.videosong.R.id.navShareApp);
        rateAppLayout = findViewById(ralvabex.hit.videosong.R.id.navRateApp);
        privacyPolicyLayout = findViewById(ralvabex.hit.videosong.R.id.navPrivacyPolicy);
        disclaimerLayout = findViewById(ralvabex.hit.videosong.R.id.navDisclaimer);
        subscribeLayout = findViewById(ralvabex.hit.videosong.R.id.navSubscribe);
        playOnlineLayout = findViewById(ralvabex.hit.videosong.R.id.navplayonlinegame);
        contactUsLayout = findViewById(ralvabex.hit.videosong.R.id.navContactUs);
        adWithUsLayout = findViewById(ralvabex.hit.videosong.R.id.navAd_With_Us);
        contentLayout = findViewById(ralvabex.hit.videosong.R.id.loutInflate);
        progressBar = findViewById(ralvabex.hit.videosong.R.id.probr);
        stickerCountText = findViewById(ralvabex.hit.videosong.R.id.txtStickerCount);
        try {
            // The flag is cleared before the notification data is parsed, so the stored video
            // opens only on this launch; any exception is printed and skipped so the rest of setup
            // still runs.
            if (AppPrefs.getIsFrom(this)) {
                AppPrefs.setIsFrom(MainActivity.this, false);
                savedVideo = AppPrefs.parseNotificationData(MainActivity.this);
                if (savedVideo != null) {
                    openVideoDetails(savedVideo);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // An empty listener still makes the content layout clickable, so taps on its empty area
        // are consumed by it rather than passed on.
        contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Must follow the findViewById calls above, since every listener dereferences these layout
        // fields.
        setNavigationListeners();

        // Two drawer entries follow stored flags compared ignoring case, so "Yes" or "YES" also
        // shows them; any other value hides them.
        if (AppPrefs.getSubscribePopup(MainActivity.instance).equalsIgnoreCase("yes")) {
            subscribeLayout.setVisibility(View.VISIBLE);
        } else {
            subscribeLayout.setVisibility(View.GONE);
        }

        if (AppPrefs.getSettingValue(MainActivity.instance).equalsIgnoreCase("yes")) {
            playOnlineLayout.setVisibility(View.VISIBLE);
        } else {
            playOnlineLayout.setVisibility(View.GONE);
        }

    }

    /**
     * To setup listeners for all navigation links
     */
    private void setNavigationListeners() {
        // Most handlers here follow one pattern: start the target screen, then compare the stored
        // click count with the share count; at or above it the share dialog shows, below it the
        // count grows by one. Example: with a share count of 3, a count of 2 becomes 3, and the
        // next tracked click finds 3 >= 3 and shows the dialog instead of incrementing. The drawer
        // is closed last in each handler.
        myFavoriteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, navMyFavoriteActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        watchLaterLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, navWatchLaterActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });

        // Only the name extra is sent, while the videos section link in loadHome also sends a
        // category id.
        videosLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, VideoListActivity.class);
                intent.putExtra("name", "Videos");
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        castLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, TopCastListActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        settingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, navSettingActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Skips the click counter; the link opens only when AppPrefs returns a non-null redirect
        // link, and the drawer closes either way.
        playOnlineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPrefs.getRedirectLink(MainActivity.instance) != null) {
                    Intent webIntent = new Intent(Intent.ACTION_VIEW);
                    webIntent.setData(Uri.parse(AppPrefs.getRedirectLink(MainActivity.instance)));
                    startActivity(webIntent);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        stickerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, StickerActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        shareAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new local RequestModel shadows the field, so the ad request state stays
                // untouched; video id and video flag are both sent as "0" together with the
                // device's ANDROID_ID.
                RequestModel requestModel = new RequestModel();
                requestModel.setVideoId("0");
                requestModel.setIsVideo("0");
                String android_id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
                requestModel.setDeviceId(android_id);
                // Below API 23 the share loader starts at once. From 23 on, missing grants go
                // through onRequestPermissionsResult with moreAppRequestCode, and the share image is
                // handled there.
                if (Build.VERSION.SDK_INT >= 23) {
                    int hasWriteExternalPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    int hasReadExternalPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED || hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, moreAppRequestCode);
                    } else {
                        new AppShareLoader(instance, requestModel, "nav");
                    }
                } else {
                    new AppShareLoader(instance, requestModel, "nav");
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Rate, subscribe and contact-us skip the click counter and only open their dialog or
        // feedback email before closing the drawer.
        rateAppLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.showRateDialog(MainActivity.this);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        privacyPolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, navPrivacyPolicyActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        disclaimerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, navDisclaimerActivity.class);
                startActivity(intent);
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        subscribeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.showSubscribeDialog(MainActivity.instance, AppConstants.SUBSCRIBE_TEXT, "noemail");
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        contactUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppPrefs.sendFeedbackEmail(MainActivity.instance);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
        // Unlike most entries, the counter is updated before the advertise screen starts rather
        // than after.
        adWithUsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppPrefs.getRandomClickCount(MainActivity.instance) >= AppPrefs.getAppShareCount(MainActivity.instance)) {
                    AppPrefs.showShareDialog(MainActivity.instance, "Share");
                } else {
                    AppPrefs.setRandomClickCount(MainActivity.instance, AppPrefs.getRandomClickCount(MainActivity.instance) + 1);
                }
                final Intent intent = new Intent(MainActivity.instance, AdvertiseWithUsActivity.class);
                startActivity(intent);
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
    }

    /*
    To show dialog on first time App Launch
     */

    private void showWelcomeMessage() {
        // Shows the stored app policy text as the message body; loadHome calls it only on the
        // first run recorded under welcomeKey.
        AppPrefs.showNotifyDialog(MainActivity.this,
                AppConstants.DIALOG_TITLE, AppPrefs.getAppPolicy(MainActivity.this), AppConstants.DIALOG_BUTTON_TEXT);
    }


    /**
     * To load all data that will be shown on home screen
     *
     * @param activity  Context of the calling activity
     * @param homePojos Data to be loaded
     */
    public void loadHome(final Activity activity, final ResponseModel homePojos) {
        // Starts in the loading state and leaves it only when homePojos is non-null, so a null
        // response keeps the progress bar up and the content hidden, while the banner ad area is
        // shown in both cases.
        contentLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        bannerAdLayout.setVisibility(View.VISIBLE);
        // The update dialog needs a non-blank force-update value, a stored app version that
        // differs from the current one, and dialogAllowed still true. Example: stored "1.2"
        // against current "1.1" shows it; equal strings never do.
        if (null != AppPrefs.getForceUpdate(activity) && AppPrefs.getForceUpdate(activity).trim().length() > 0) {
            if (!AppPrefs.getAppVersion(activity).equals(AppPrefs.getCurrentAppVersion(activity))) {
                if (dialogAllowed) {
                    showUpdateDialog(activity, homePojos);
                }
            }
        }
        if (homePojos != null) {
            contentLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // Sections are appended in list order, so the screen follows the response order; each
            // type is tested by a separate if and a type matching none adds nothing. Existing
            // children are not removed, so a second call appends another full set below the first.
            for (int i = 0; i < homePojos.getHomeDetails().size(); i++) {
                LayoutInflater layoutInflater = LayoutInflater.from(activity);
                if (homePojos.getHomeDetails().get(i).getType().equals("banner_slider")) {
                    // A slider with a null or empty item list adds no row at all.
                    if (homePojos.getHomeDetails().get(i).getItemList() != null && homePojos.getHomeDetails().get(i).getItemList().size() > 0) {
                        View view1 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.row_home_slider, null);

                        PagerContainer mContainer = view1.findViewById(ralvabex.hit.videosong.R.id.pager_container);
                        mContainer.setOverlapEnabled(true);
                        viewPager = mContainer.getViewPager();

                        HomePagerAdapter homePagerAdapter = new HomePagerAdapter(MainActivity.this.getSupportFragmentManager(), homePojos.getHomeDetails().get(i).getItemList());

                        // The offscreen limit equals the page count so every slide stays loaded,
                        // and clipChildren false lets side pages draw outside the pager bounds.
                        viewPager.setOffscreenPageLimit(homePagerAdapter.getCount());
                        viewPager.setAdapter(homePagerAdapter);
                        viewPager.setClipChildren(false);

                        // CoverFlow scales side pages by 0.3 with no extra spacing, using the
                        // overlap margin dimension as the page margin.
                        new CoverFlow.Builder()
                                .with(viewPager)
                                .scale((float) 0.3)
                                .pagerMargin(MainActivity.this.getResources().getDimensionPixelSize(ralvabex.hit.videosong.R.dimen.overlap_pager_margin))
                                .spaceSize(0.0f)
                                .build();
                        contentLayout.addView(view1);
                    }
                }

                if (homePojos.getHomeDetails().get(i).getType().equals("cat_list")) {
                    final View view2 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.inflate_cat_list, null);
                    TextView textTitle = view2.findViewById(ralvabex.hit.videosong.R.id.txtTitle);
                    TextView txtNext = view2.findViewById(ralvabex.hit.videosong.R.id.imgNext);
                    // Category rows have no see-all link, so the next control is hidden.
                    txtNext.setVisibility(View.GONE);
                    RecyclerView rcList = view2.findViewById(ralvabex.hit.videosong.R.id.rcList);
                    textTitle.setText(homePojos.getHomeDetails().get(i).getTitle());
                    rcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

                    CategoryAdapter categoryAdapter = new CategoryAdapter(activity, homePojos.getHomeDetails().get(i).getItemList(), "Home");
                    rcList.setAdapter(categoryAdapter);

                    contentLayout.addView(view2);
                }
                if (homePojos.getHomeDetails().get(i).getType().equals("top_cast")) {
                    final View view2 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.inflate_top_cast, null);
                    TextView textTitle = view2.findViewById(ralvabex.hit.videosong.R.id.txtTitle);
                    TextView txtNext = view2.findViewById(ralvabex.hit.videosong.R.id.imgNext);
                    RecyclerView rcList = view2.findViewById(ralvabex.hit.videosong.R.id.rcList);
                    textTitle.setText(homePojos.getHomeDetails().get(i).getTitle());
                    rcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

                    ActorAdapter topCastAdapter = new ActorAdapter(activity, homePojos.getHomeDetails().get(i).getItemList(), "Home");
                    rcList.setAdapter(topCastAdapter);
                    contentLayout.addView(view2);
                    // Java needs a final copy for the inner class; it pins this section's index,
                    // so the later click reads this section's cast type and not a later one.
                    final int position = i;
                    txtNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (AppPrefs.getRandomClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                                AppPrefs.showShareDialog(activity, "Share");
                            } else {
                                AppPrefs.setRandomClickCount(activity, AppPrefs.getRandomClickCount(activity) + 1);
                            }
                            Intent intent = new Intent(activity, TopCastListActivity.class);
                            intent.putExtra("cast_type", homePojos.getHomeDetails().get(position).getCastType());
                            startActivity(intent);
                        }
                    });
                }

                if (homePojos.getHomeDetails().get(i).getType().equals("filmy_stickers")) {
                    final View view2 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.inflate_top_cast, null);
                    TextView textTitle = view2.findViewById(ralvabex.hit.videosong.R.id.txtTitle);
                    TextView txtNext = view2.findViewById(ralvabex.hit.videosong.R.id.imgNext);
                    RecyclerView rcList = view2.findViewById(ralvabex.hit.videosong.R.id.rcList);
                    textTitle.setText(homePojos.getHomeDetails().get(i).getTitle());
                    rcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

                    // Assigns the static stickerAdapter, replacing any adapter left from an
                    // earlier sticker section or earlier load.
                    stickerAdapter = new StickerAdapter(activity, homePojos.getHomeDetails().get(i).getItemList(), "Home");
                    rcList.setAdapter(stickerAdapter);
                    contentLayout.addView(view2);
                    txtNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (AppPrefs.getRandomClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                                AppPrefs.showShareDialog(activity, "Share");
                            } else {
                                AppPrefs.setRandomClickCount(activity, AppPrefs.getRandomClickCount(activity) + 1);
                            }
                            Intent intent = new Intent(activity, StickerActivity.class);
                            startActivity(intent);
                        }
                    });
                }

                if (homePojos.getHomeDetails().get(i).getType().equals("videos")) {
                    final View view2 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.inflate_home_videos, null);
                    TextView textTitle = view2.findViewById(ralvabex.hit.videosong.R.id.txtTitle);
                    TextView txtNext = view2.findViewById(ralvabex.hit.videosong.R.id.imgNext);
                    RecyclerView rcList = view2.findViewById(ralvabex.hit.videosong.R.id.rcList);
                    textTitle.setText(homePojos.getHomeDetails().get(i).getTitle());
                    rcList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

                    VideoCategoryAdapter videoCategoryAdapter = new VideoCategoryAdapter(activity, homePojos.getHomeDetails().get(i).getItemList(), "Home");
                    rcList.setAdapter(videoCategoryAdapter);
                    contentLayout.addView(view2);
                    final int position = i;
                    txtNext.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (AppPrefs.getRandomClickCount(activity) >= AppPrefs.getAppShareCount(activity)) {
                                AppPrefs.showShareDialog(activity, "Share");
                            } else {
                                AppPrefs.setRandomClickCount(activity, AppPrefs.getRandomClickCount(activity) + 1);
                            }
                            Intent intent;
                            // A non-blank cast id makes the link open cast details with that id
                            // and title; otherwise it opens the video list with the section's
                            // category id and title. Example: a cast id of "  " trims to empty and
                            // goes to the video list.
                            if (homePojos.getHomeDetails().get(position).getCastId() != null && homePojos.getHomeDetails().get(position).getCastId().trim().length() > 0) {
                                intent = new Intent(activity, CastDetailsActivity.class);
                                intent.putExtra("CastId", homePojos.getHomeDetails().get(position).getCastId());
                                intent.putExtra("Casttitle", homePojos.getHomeDetails().get(position).getCastTitle());
                            } else {
                                intent = new Intent(activity, VideoListActivity.class);
                                intent.putExtra("id", homePojos.getHomeDetails().get(position).getCategoryId());
                                intent.putExtra("name", homePojos.getHomeDetails().get(position).getTitle());
                            }
                            startActivity(intent);
                        }
                    });
                }

                if (homePojos.getHomeDetails().get(i).getType().equals("external_advertisement")) {
                    final View view2 = layoutInflater.inflate(ralvabex.hit.videosong.R.layout.inflate_home_advertisement, null);
                    // This local progressBar shadows the activity's field and only tracks the ad
                    // image load.
                    final ProgressBar progressBar = view2.findViewById(ralvabex.hit.videosong.R.id.probr_adves);
                    final ImageView imgAdvertisement = view2.findViewById(ralvabex.hit.videosong.R.id.img_advertisement);

                    // Only the first item of an advertisement section is read, so this section
                    // needs a non-empty item list. Each ad image opens its own section's URL.
                    final String sectionUrl = homePojos.getHomeDetails().get(i).getItemList().get(0).getRedirectUrl();

                    // Glide starts a load only when the first item has a banner image; the click
                    // handler below is bound in either case.
                    if (homePojos.getHomeDetails().get(i).getItemList().get(0).getBannerImage() != null) {
                        // Both callbacks hide the spinner and return false, so Glide still handles
                        // the result itself: it sets the image on success and runs its own failure
                        // handling on error.
                        Glide.with(activity).load(homePojos.getHomeDetails().get(i).getItemList().get(0).getBannerImage()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (progressBar != null) {
                                    progressBar.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        }).into(imgAdvertisement);
                    }

                    imgAdvertisement.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A null or empty URL makes the tap do nothing.
                            if (sectionUrl != null && sectionUrl.length() > 0) {
                                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                                webIntent.setData(Uri.parse(sectionUrl));
                                startActivity(webIntent);
                            }
                        }
                    });
                    contentLayout.addView(view2);
                }
            }
        }

        // The welcome check runs whether or not homePojos was null.
        preferences = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);

        if (!preferences.getBoolean(welcomeKey, false)) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(welcomeKey, true);
            // commit writes synchronously, so the flag is stored before the notification setting
            // is saved and the welcome dialog appears.
            editor.commit();
            AppPrefs.setNotification(MainActivity.this, String.valueOf(true));
            showWelcomeMessage();
        }

    }

    /**
     * Inflates a fresh custom view on each call and installs it as the action bar, so the static
     * button and search icon, and the navigationIcon field, always refer to the latest copy; the
     * inline search field is hidden on this screen.
     */
    public void setupActionBar(String title) {
        View view2 = LayoutInflater.from(this).inflate(ralvabex.hit.videosong.R.layout.actionbar_home, null);
        TextView textTitle = view2.findViewById(ralvabex.hit.videosong.R.id.action_bar_title);
        textTitle.setText(title);

        whatsappButton = view2.findViewById(ralvabex.hit.videosong.R.id.btn_whatsapp);
        searchIcon = view2.findViewById(ralvabex.hit.videosong.R.id.imgSearch);
        navigationIcon = view2.findViewById(ralvabex.hit.videosong.R.id.imgNavigation);

        navigationIcon.setImageResource(ralvabex.hit.videosong.R.drawable.icon_menu);
        searchIcon.setImageResource(ralvabex.hit.videosong.R.drawable.search);


        EditText editSearch = (EditText) view2.findViewById(ralvabex.hit.videosong.R.id.edt_search);
        editSearch.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(view2);

        // Opens the drawer from the left only once initViews has assigned drawerLayout; before
        // that a tap does nothing.
        navigationIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout != null) {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, SearchVideoActivity.class);
                startActivity(intent);
            }
        });

        // While the stored verified value is 0, each call queues the subscribe dialog five seconds
        // later on a Handler bound to the main thread's looper.
        if (AppPrefs.getIsVerified(instance) == 0) {
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    AppPrefs.showSubscribeDialog(instance, AppConstants.SUBSCRIBE_TEXT, "noemail");
                }
            };
            handler.postDelayed(runnable, 5000);
        }

    }

    @Override
    public void onActivityResult(int requestCode, final int result, final Intent data) {
        super.onActivityResult(requestCode, result, data);
        // Results under request code 200 build a sticker share request carrying the device's
        // ANDROID_ID and the chosen sticker ids.
        if (requestCode == 200) {
            if (result != Activity.RESULT_CANCELED || data == null) {

                RequestModel requestModel = new RequestModel();
                String android_id = Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
                requestModel.setDeviceId(android_id);
                String stickerId = "";

                // A non-null selected id string from StickerAdapter is used as is; otherwise the
                // keys of StickerActivity's selected map are joined with commas in the map's
                // iteration order. Example: keys 12 and 15 build ",12,15", and removing the
                // leading comma gives "12,15"; an empty map leaves an empty string.
                if (StickerAdapter.selectedIds != null) {
                    stickerId = StickerAdapter.selectedIds;
                } else {
                    for (Map.Entry<String, String> entry : StickerActivity.selectedStickers.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        stickerId = stickerId + "," + key;
                    }
                    if (stickerId.startsWith(",")) {
                        stickerId = stickerId.substring(1);
                    }
                }
                requestModel.setStickerId(stickerId);

                new StickerShareLoader(instance, requestModel);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open drawer instead of counting toward exit.
        if (this.drawerLayout.isDrawerOpen(Gravity.START)) {
            this.drawerLayout.closeDrawer(Gravity.START);
        } else if (this.exitPending) {
            super.onBackPressed();
        } else {
            // Example: a press at 0 s sets the flag and shows the toast, a press at 1.5 s finishes
            // through super, while a press at 2.5 s starts a new two-second window because the
            // posted runnable has cleared the flag.
            this.exitPending = true;
            Toast.makeText(this, "Touch again to exit", Toast.LENGTH_SHORT).show();
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    MainActivity.this.exitPending = false;
                }
            }, 2000);
        }
    }

    /**
     * Order matters: the layout must be set before initViews looks up views, instance before
     * initViews reads it, and StickerPackManager.init before onResume and onDestroy ask it for
     * packs.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ralvabex.hit.videosong.R.layout.activity_main);
        // Reports a screen view named MainActivity through the application's tracker.
        MyApplication.getInstance().trackScreen("MainActivity");
        instance = this;
        StickerPackManager.init(this);
        initViews();

        AppPrefs.setIsCreate(MainActivity.this, false);

        // load the home ad after a short delay
        final Timer timer = new Timer();
        // java.util.Timer runs the task on its own background thread after 2 s, so the
        // DisplayAdLoader is constructed off the main thread, and cancel ends that thread after
        // the single run. It writes ad type "1" into the shared requestModel, replacing the "2"
        // that onResume, which normally runs first, put there.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                requestModel.setAdType("1");
                new DisplayAdLoader(MainActivity.this, requestModel, "Home");
                timer.cancel();
            }
        }, 2000);
        // Constructed for its side effects; the loader instance is not kept by this activity.
        new HomeLoader(this);

    }

    @Override
    public void onDestroy() {
        // Saves the current sticker packs before super.onDestroy, the same save onResume does, so
        // changes made while the screen was in use are stored.
        ArrayList<StickerPack> packs = StickerPackManager.getPacks();
        StickerStorage.saveStickers(packs, this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each known code returns after a full grant of both permissions; a denial in any known
        // branch falls through to the permission-denied dialog at the end, while an unknown code
        // returns silently.
        if (requestCode == moreAppRequestCode) {
            // Both storage permissions are always requested together, so grantResults holds two
            // entries, index 0 for write and index 1 for read, or none if the request was
            // interrupted.
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppPrefs.shareAppImage(instance, "moreapp");
                return;
            }
        } else if (requestCode == storageRequestCode) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {

                // Creates a hitsong folder at the external storage root when absent; the result of
                // mkdirs is not checked.
                File hitsongDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hitsong/");

                if (!hitsongDir.exists()) {
                    hitsongDir.mkdirs();
                }

                // The file name is everything after the last slash of the stored URL. Example:
                // "x/y/pack.webp" gives "pack.webp"; with no slash, lastIndexOf returns -1, the
                // start index becomes 0 and the whole string is kept.
                String fileName = AppPrefs.getUrl(instance).substring(
                        AppPrefs.getUrl(instance).lastIndexOf('/') + 1);

                File localFile = new File(hitsongDir, fileName);

                // The task receives the destination file, the pack name, the source URL and an
                // adapter tag, and is started with execute.
                new CreateStickerPackTask(instance, localFile, "Hit Songs", AppPrefs.getUrl(instance), "adapter").execute();

                return;
            }
        } else if (requestCode == 20) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppPrefs.shareAppImage(instance, "whatsapp");
                return;
            }
        } else if (requestCode == 21) {
            if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                AppPrefs.shareAppImage(instance, "moreapp");
                return;
            }
        } else {
            return;
        }
        AppPrefs.showNotifyDialog(this, AppConstants.DIALOG_TITLE, "permission denied.", AppConstants.DIALOG_BUTTON_TEXT);
    }

    /**
     * The home slider items are shown inside ViewPager in the form of pages implemented using this class
     */
    class HomePagerAdapter extends FragmentPagerAdapter {
        /**
         * Keeps the list by reference, so getCount follows its current size.
         */
        ArrayList<CategoryModel> categoryModels;

        public HomePagerAdapter(FragmentManager fm, ArrayList<CategoryModel> videoDetails) {
            super(fm);
            this.categoryModels = videoDetails;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment receives its item as Gson JSON text rather than the model object
            // itself.
            return OverlapFragment.newInstance(new Gson().toJson(categoryModels.get(position)));
        }

        @Override
        public int getCount() {
            return categoryModels.size();
        }
    }

    /**
     * Runs on every return to the screen: saves the sticker packs and requests ad type "2" through
     * the shared requestModel, which the delayed task from onCreate later sets to "1".
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<StickerPack> packs = StickerPackManager.getPacks();
        StickerStorage.saveStickers(packs, this);
        requestModel.setAdType("2");
        new DisplayAdLoader(this, requestModel, "Home");
    }
}
