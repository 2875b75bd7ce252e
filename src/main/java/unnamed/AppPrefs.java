/*
 * Static helpers that keep app settings in SharedPreferences and build the app's dialogs, ad views
 * and share intents. Most settings live in a private preferences file named after their key and
 * read back with an empty-string, zero or false default; the iscreate, isfrom and NDATA values use
 * the default preferences file instead. The subscription flow runs through shared static state:
 * showSubscribeDialog creates progressDialog, subscribeDialog and the two input fields,
 * onOtpResponse dismisses them once a request result arrives and opens showResultDialog, and that
 * dialog's OK button either reopens the subscribe dialog for the code step, closes everything, or
 * starts the splash screen. Ads in a ResponseModel are dispatched by type to full-page dialogs,
 * native views or a single banner, and each install tap is reported through insertAdClick. Sharing
 * sends an image or plain text, depending on whether a share image address has been stored.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.WhatsappSticker.StickerPack;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.ApiInterface;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every member is static, so callers pass the Context or Activity each call needs; the dialog
 * helpers show nothing when the Activity is already finishing.
 */
public class AppPrefs {

    /**
     * Used with String.matches, so the whole trimmed input must fit: letters, digits, dot,
     * underscore or hyphen before the @, then lowercase letters, a run of dots, and lowercase
     * letters again. A domain with digits, capitals or a second dot-separated part does not match.
     */
    static private String emailPattern = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * Replaced by each showSubscribeDialog call and shown before a subscription request is sent;
     * onOtpResponse dismisses it, so showSubscribeDialog must have run before onOtpResponse is
     * called or this is still null.
     */
    public static ProgressDialog progressDialog;
    /**
     * Holds the model built by the most recent successful parseNotificationData call; a failed
     * parse returns null without clearing it.
     */
    private static CategoryModel notificationModel;
    /**
     * Reassigned on each showRateDialog call to the icons of the newest rate dialog.
     */
    public static ImageView rateIcon,mailIcon;
    /**
     * Point at the inputs of the most recently built subscribe dialog; the "WrongOTP" branch of
     * showResultDialog clears otpField, so it must already have been set by showSubscribeDialog.
     */
    static EditText emailField, otpField;
    /**
     * Replaced by each showSubscribeDialog call; onOtpResponse and the TYPE_FAILURE branch of
     * showResultDialog dismiss whichever instance is stored here at that moment.
     */
    public static Dialog subscribeDialog;
    /**
     * Rebuilt by every shareAppImage path, so it only ever holds the last share intent.
     */
    private static Intent shareIntent;
    /**
     * Set to the random id of the pack made in showStickerPackCreator; the same id is also
     * persisted through setStickerPackId.
     */
    public static String stickerPackId;
    /**
     * Request code for the permission prompt from showShareDialog; requestPermissionsAndShare
     * passes 21 instead, so the two prompts arrive with different codes in the permission result.
     */
    private static int permissionRequestCode=20;
    public static int pendingCount;
    static boolean isReady;
    /**
     * Set by showBannerAdView and read by the close handler of the banner it builds; each call
     * replaces it with a new HitSongDatabase on the given activity.
     */
    static HitSongDatabase adCache;
    /**
     * Returns the stored token, or an empty string when the context is null or no token has been
     * saved; setFcmToken writes the same file and key.
     */
    public static String getFcmToken(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("DEVICETOKEN",
                    Context.MODE_PRIVATE);
            if (prefs != null) {
                return prefs.getString("FCMregId", "");
            }
        }
        return "";
    }

    /**
     * Written with apply, so the value is saved in the background; the share paths reset it to 0
     * and getRandomClickCount reads it back with 0 as the default.
     */
    public static void setRandomClickCount(Activity mContext, int count) {
        SharedPreferences pref = mContext.getSharedPreferences("randomClickCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("randomClickCount", count);
        editor.apply();
    }

    /**
     * Shows a dialog that asks for a creator name and, on OK, builds a StickerPack from the given
     * image uri, registers it with StickerPackManager and saves the created flag and pack id; the
     * filename argument is not read here.
     */
    public static void showStickerPackCreator(Activity activity, Uri uri, String filename) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_stickerpack_creator);

        EditText edt_packName = dialog.findViewById(R.id.edt_packName);
        EditText edt_creatorName = dialog.findViewById(R.id.edt_creatorName);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = dialog.findViewById(R.id.tv_cancel);

        // The OK handler validates the creator name before anything is created, so a rejected tap
        // leaves the dialog open and changes no state.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The confirmation dialog is built up front but only shown after validation
                // passes; its single button just closes it.
                final AlertDialog alertDialog = new AlertDialog.Builder(activity, AlertDialog.THEME_DEVICE_DEFAULT_DARK)
                        .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create();

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        Button btn_ok = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                    }
                });
                alertDialog.setMessage(AppConstants.STICKER_PACK_CREATED_MESSAGE);
                // The pack name field is set to "Hit Songs" before it is read, so every pack
                // created here gets that name whatever was typed.
                edt_packName.setText("Hit Songs");
                String packName = edt_packName.getText().toString();
                final String creatorName = edt_creatorName.getText().toString();
                // Whitespace-only input counts as empty: trim leaves length 0, the field shows an
                // error and the dialog stays open.
                if (creatorName.trim().length() == 0) {
                    edt_creatorName.setError("Please Enter Creator Name");
                } else {
                    dialog.dismiss();
                    alertDialog.show();
                    // A fresh random UUID is made for each successful tap, so two creations
                    // produce two packs with different ids.
                    stickerPackId = UUID.randomUUID().toString();
                    // The trailing empty strings are passed as they stand; only id, name, creator,
                    // uri and the activity come from this dialog.
                    StickerPack pack = new StickerPack(stickerPackId, packName, creatorName, uri, "",
                            "", "",
                            "", activity);
                    StickerPackManager.addPack(pack);
                    // setIsCreate writes with commit while setStickerPackId uses apply, so the
                    // created flag is on disk when this returns and the id is saved shortly after.
                    setIsCreate(activity, true);
                    setStickerPackId(activity, stickerPackId);
                }
            }
        });

        // Cancel only closes the dialog; nothing is created or saved.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        int width;
        // Display.getWidth gives the screen width in pixels; the height read below is not used for
        // the layout.
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        int height = display.getHeight();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // The dialog takes 93% of the screen width, truncated to an int: for a 1080-pixel screen,
        // 1080 − 75.6 = 1004.4, which becomes 1004; the same sizing is used by most dialogs in
        // this class.
        lp.width = (int) (width - (width * 0.07));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        // The dialog is only shown while the activity is not finishing, because a closing
        // activity's window can no longer host it.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Disables the view at once and re-enables it 1500 ms later, so repeated taps in that window
     * are ignored; showRateDialog uses this on the mail icon.
     */
    public static void disableViewTemporarily(Activity activity, final View v) {
        v.setEnabled(false); // Disable the view
        // java.util.Timer runs its task on a background thread, so the re-enable is posted back
        // with runOnUiThread, since views may only be changed on the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        v.setEnabled(true); // Re-enable the view after 1.5 seconds
                    }
                });
            }
        }, 1500);
    }

    /**
     * Shares the stored share image plus the share message when an image address is stored,
     * otherwise only the message; from chooses between WhatsApp only ("whatsapp") and any app, and
     * must not be null.
     */
    public static void shareAppImage(Activity activity, String from) {
        // An empty or whitespace-only stored address sends control to the text-only branch at the
        // end.
        if (getAppShareImage(activity).trim().length() > 0) {
            // Images are cached in a "hitsong" folder at the root of external storage, created
            // with all parents if missing.
            File file = new File(Environment.getExternalStorageDirectory()
                    .getAbsolutePath()
                    + "/hitsong/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // The cache name is the last path segment of the stored address plus ".png": an
            // address ending in "img/banner" gives "banner.png", and one ending in "banner.jpg"
            // gives "banner.jpg.png".
            String[] split = getAppShareImage(activity).trim().split("/");
            String filename = split[split.length - 1];
            File localFile = new File(file, filename + ".png");
            // When the file is not cached yet, nothing is shared directly here: with a network the
            // work goes to ShareImageTask, without one a notice dialog is shown.
            if (!localFile.exists()) {
                if (isNetworkAvailable(activity)) {
                    // ShareImageTask receives the target file, the stored address and the same
                    // from value.
                    new ShareImageTask(activity, localFile, getAppShareImage(activity), from).execute();
                }else {
                    showNotifyDialog(activity,AppConstants.APP_NAME,AppConstants.NO_INTERNET_MESSAGE,AppConstants.DISMISS_BUTTON);
                }
            } else {
                try {
                    if (from.equals("whatsapp")) {
                        //when Image is found
                        Uri imageUri = Uri.fromFile(localFile);
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        // setPackage limits the send to WhatsApp, so the chooser offers only that
                        // app.
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,AppConstants.APP_NAME );
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        // From API 24 the file is exposed through FileProvider with the app's
                        // package name as authority, since plain file uris may not be passed to
                        // other apps there; a provider with that authority must be declared for
                        // getUriForFile to succeed.
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), localFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }
                        else {
                            shareIntent.setType("image/*");
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }
                        // This replaces the app-name subject put earlier, so the WhatsApp share
                        // carries an empty subject.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                AppPrefs.getAppShareMessage(activity));
                        Intent in = Intent.createChooser(shareIntent, "Share");
                        activity.startActivity(in);
                    } else {
                        //when Image is found
                        Uri imageUri = Uri.fromFile(localFile);
                        shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT,AppConstants.APP_NAME );
                        shareIntent.putExtra(Intent.EXTRA_TEXT, AppPrefs.getAppShareMessage(activity));
                        if (Build.VERSION.SDK_INT >= 24) {
                            imageUri = FileProvider.getUriForFile(activity, activity.getPackageName(), localFile);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }
                        else {
                            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        }
                        shareIntent.setType("image/*");
                        Intent in = Intent.createChooser(shareIntent, "Share");
                        activity.startActivity(in);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // With no image, "whatsapp" opens a text chooser for WhatsApp only; any other value
            // opens the general text chooser.
            if (from.equals("whatsapp")) {
                try {
                    // Text-only share restricted to WhatsApp, with the stored share message as the
                    // body.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppPrefs.getAppShareMessage(activity));
                    shareIntent.setType("text/plain");
                    //Target whatsapp:
                    Intent in = Intent.createChooser(shareIntent, "Share");
                    activity.startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // Text-only share offered to every app that accepts plain text.
                    shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, "");
                    shareIntent.putExtra(Intent.EXTRA_TEXT, AppPrefs.getAppShareMessage(activity));
                    shareIntent.setType("text/plain");
                    Intent in = Intent.createChooser(shareIntent, "Share");
                    activity.startActivity(in);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * Shows a notice with the no-internet icon whose OK button closes the dialog and then finishes
     * the activity; nothing happens when activity is null.
     */
    public static void showNoInternetDialog(final Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            // Non-cancelable, so back and outside taps do nothing and OK is the only way out.
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnSubmit);
            btnOk.setText("OK");
            TextView tv_title = dialog.findViewById(R.id.txtTitle);
            tv_title.setText(title);
            ImageView iconimg = dialog.findViewById(R.id.imgicone);
            iconimg.setImageResource(R.drawable.no_internet);
            final TextView tv_message = dialog.findViewById(R.id.txtMessage);
            tv_message.setText(message);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {

                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }


                        // finish runs even when the dismiss was skipped because the activity was
                        // already finishing.
                        activity.finish();
                    }
                }
            });

            int width;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            int height = display.getHeight();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }


    }
    /**
     * Shows the same notice layout as showNoInternetDialog. OK gets a click handler only when
     * buttonTitle equals AppConstants.DISMISS_BUTTON. With any other value the dialog is
     * non-cancelable and has no way to close. buttonTitle must not be null.
     */
    public static void showNotifyDialog(final Activity activity, String title, String message, String buttonTitle) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnSubmit);
            btnOk.setText("OK");
            TextView tv_title = dialog.findViewById(R.id.txtTitle);
            tv_title.setText(title);
            ImageView iconimg = dialog.findViewById(R.id.imgicone);
            iconimg.setImageResource(R.drawable.no_internet);
            final TextView tv_message = dialog.findViewById(R.id.txtMessage);
            tv_message.setText(message);

            if (buttonTitle.equals(AppConstants.DISMISS_BUTTON))
                btnOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        activity.isFinishing();
                        dialog.dismiss();
                    }
                });

            int width;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            int height = display.getHeight();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * Only shows the ad at position when its app package is not installed on the device; from is
     * not used for that decision.
     */
    public static void showFullPageAd(Activity activity, ArrayList<CategoryModel> viewAd, int position, String from) {
        final CategoryModel model = viewAd.get(position);
        boolean installed = isPackageInstalled(activity, model.getAppPackageName());
        if (!installed) {
            showFullPageAdDialog(activity, model);
        }
    }
    /**
     * Builds the full-page ad dialog from one ad model: texts and rating are filled only when
     * present, the images load through Glide, and the install area reports the click and opens the
     * ad's link.
     */
    private static void showFullPageAdDialog(Activity activity, CategoryModel model) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.row_full_advertisement);
        ImageView imgcloseads = dialog.findViewById(R.id.imgclose);
        ImageView imgad = dialog.findViewById(R.id.imgad);
        RatingBar imgratting = dialog.findViewById(R.id.imgratting);
        ImageView imgmain = dialog.findViewById(R.id.imgmain);
        ImageView imgdrawable = dialog.findViewById(R.id.imgdrawable);
        ImageView imginfo = dialog.findViewById(R.id.imginfo);
        LinearLayout linearbtninstallad = dialog.findViewById(R.id.adbtninstall);
        TextView textadsubtitile = dialog.findViewById(R.id.adtextsubtitle);
        TextView textadsdescription = dialog.findViewById(R.id.adtextsubdescription);
        // ScrollingMovementMethod lets a long description scroll inside its TextView.
        textadsdescription.setMovementMethod(new ScrollingMovementMethod());
        TextView textdownloadad = dialog.findViewById(R.id.textbtn);
        TextView textadstitaile = dialog.findViewById(R.id.adtexttitle);
        RelativeLayout relativefullad = dialog.findViewById(R.id.relativefull);
        TextView textpoweredby = dialog.findViewById(R.id.textpoweredby);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        imgcloseads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        if (model.getApplicationName() != null) {
            textadstitaile.setText(model.getApplicationName());
        }
        // The rate string is parsed with Float.parseFloat, so a value such as "4.5" sets four and
        // a half stars and a non-numeric value throws NumberFormatException.
        if (model.getRate() != null) {

            imgratting.setRating(Float.parseFloat(model.getRate()));
        }
        if (model.getApplicationCaption() != null) {

            textadsubtitile.setText(model.getApplicationCaption());
        }
        if (model.getDescription() != null) {

            textadsdescription.setText(model.getDescription());
        }
        // The powered-by line stays hidden until the info icon is tapped, and only appears if the
        // model has a powered-by value.
        imginfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (model.getPoweredBy() != null) {
                    textpoweredby.setVisibility(View.VISIBLE);
                    textpoweredby.setText("Powered by : " + model.getPoweredBy());
                }
            }
        });
        imgmain.setVisibility(View.VISIBLE);
        // Glide loads each address asynchronously and fills the view when the image arrives, tied
        // to the activity's lifecycle.
        Glide.with(activity).load(model.getSourcePath()).into(imgmain);
        textdownloadad.setText(model.getButtonTitle());
        Glide.with(activity).load(model.getButtonIconPath()).into(imgdrawable);
        Glide.with(activity).load(model.getApplicationLogo()).into(imgad);
        linearbtninstallad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click is reported before the link is opened; the report runs in the
                // background and its result is not awaited.
                insertAdClick(activity, model.getAdId());
                String redirectLink = model.getRedirectLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(redirectLink));
                // NEW_TASK starts the viewer in its own task, and NO_ANIMATION skips the
                // transition.
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
                if (dialog != null)
                    dialog.dismiss();
            }
        });

        int width, height;
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        // Unlike the other dialogs, the full-page ad spans the full width of the window.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Non-cancelable, so only the close icon or the install tap dismisses it.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(lp);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Inflates one native ad for the item at position and appends it to the activity's nativead
     * container; that container must exist in the current layout.
     */
    public static void showNativeAd(final Activity activity, ResponseModel response, int position) {
        final android.widget.LinearLayout rv_nativead = activity.findViewById(R.id.nativead);
        ArrayList<CategoryModel> viewAd = new ArrayList<>();
        viewAd.addAll(response.getViewAd());
        final LayoutInflater inflater = LayoutInflater.from(activity);
        // Inflated without a parent, so addView at the end supplies the layout parameters.
        final View nativeAdLayout = inflater.inflate(R.layout.row_native_advertise, null);
        ImageView imgLogo = nativeAdLayout.findViewById(R.id.imglogo);
        ImageView imageView = nativeAdLayout.findViewById(R.id.adimage);
        VideoView videoView = nativeAdLayout.findViewById(R.id.advideo);
        TextView adheadline = nativeAdLayout.findViewById(R.id.texttitle);
        TextView adbody = nativeAdLayout.findViewById(R.id.textdescription);
        final Button adcallaction = nativeAdLayout.findViewById(R.id.btninstall);
        final CategoryModel model = viewAd.get(position);
        // The install button reports the click through insertAdClick and opens the ad's redirect
        // link in whatever app handles it.
        adcallaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertAdClick(activity, model.getAdId());
                String redirectLink = model.getRedirectLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(redirectLink));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
            }
        });
        if (model.getApplicationName() != null) {

            adheadline.setText(model.getApplicationName());
        }
        if (model.getDescription() != null) {

            adbody.setText(model.getDescription());
        }
        // Native ads always show the static image; the video view is hidden.
        imageView.setVisibility(View.VISIBLE);
        videoView.setVisibility(View.GONE);
        Glide.with(activity).load(model.getSourcePath()).into(imageView);
        adcallaction.setText(model.getButtonTitle());
        Glide.with(activity).load(model.getApplicationLogo()).into(imgLogo);
        adcallaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertAdClick(activity, model.getAdId());
                String redirectLink = model.getRedirectLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(redirectLink));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
            }
        });

        // The view is appended without removing earlier children, so each call adds one more ad to
        // the container.
        rv_nativead.addView(nativeAdLayout);
    }
    /**
     * Walks every ad in the response and dispatches by exact, case-sensitive type: each "Full
     * Page" ad opens its own dialog, each "Native" ad is appended, and each "Banner" ad replaces
     * the banner container's contents. Other types are skipped, and a null response does nothing.
     */
    public static void showAdsFromResponse(Activity activity, ResponseModel response, String from) {
        if (response != null) {
            ArrayList<CategoryModel> viewAd = new ArrayList<>();
            viewAd.addAll(response.getViewAd());
            for (int i = 0; i < viewAd.size(); i++) {
                // getAdType must not be null for any ad, since equals is called on it.
                if (viewAd.get(i).getAdType().equals("Full Page")) {
                    showFullPageAd(activity, viewAd, i, from);
                } else if (viewAd.get(i).getAdType().equals("Native")) {
                    showNativeAd(activity, response, i);
                } else if (viewAd.get(i).getAdType().equals("Banner")) {
                    showBannerAd(activity, response, i);
                }
            }
        }
    }
    /**
     * Stored in the default preferences file with commit, so the flag is written before this
     * returns; isCreated reads it back.
     */
    public static void setIsCreate(Activity activity, boolean isCreate) {
        PreferenceManager.getDefaultSharedPreferences(activity)
                .edit()
                .putBoolean("iscreate", isCreate)
                .commit();
    }
    /**
     * Saved synchronously with commit; getClickCount returns 0 until a value is written.
     */
    public static void setClickCount(Context mContext, int count) {
        SharedPreferences pref = mContext.getSharedPreferences("ClickCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("ClickCount", count);
        editor.commit();
    }
    /**
     * A null token is stored as an empty string, which getFcmToken then returns like an unset
     * value.
     */
    public static void setFcmToken(Context context, String token) {
        SharedPreferences pref = context.getSharedPreferences("DEVICETOKEN", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        if (token != null) {
            editor.putString("FCMregId", token);
        } else {
            editor.putString("FCMregId", "");
        }
        editor.commit();
    }
    /**
     * Stored in the default preferences file; getIsFrom reads it with false as the default.
     */
    public static void setIsFrom(Context mContext, boolean isfrom) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isfrom", isfrom);
        editor.commit();
    }
    /**
     * Handles the subscribe request result. On success, the email is passed so the OTP step can
     * follow. Both branches hide the keyboard through the activity's window token, which exists
     * even when no view has focus. Both also dismiss the shared static dialogs.
     */
    public static void onOtpResponse(ResponseModel responseModel, Activity activity, RequestModel requestModel) {
        String email;
        String type;
        // getStatus must not be null, since equals is called on it.
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            progressDialog.dismiss();
            subscribeDialog.dismiss();
            email = requestModel.getEmail();
            type = AppConstants.TYPE_SUBSCRIBE;
        } else {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
            progressDialog.dismiss();
            subscribeDialog.dismiss();
            type = AppConstants.TYPE_FAILURE;
            email = "";
        }
        // On failure the email is blank and the type is TYPE_FAILURE, so the result dialog's OK
        // only closes dialogs and does not start the code step.
        showResultDialog(activity, email, type, responseModel.getMessage());
    }
    /**
     * Returns true only when an active network exists and reports itself both available and
     * connected; a null activity, no connectivity service or no active network all give false.
     */
    public static boolean isNetworkAvailable(Activity activity) {
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        if (activity != null) {
            ConnectivityManager cm = (ConnectivityManager) activity
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (cm.getActiveNetworkInfo() != null) {
                    if (cm.getActiveNetworkInfo().isAvailable()
                            && cm.getActiveNetworkInfo().isConnected()) {

                        haveConnectedMobile = true;
                    }
                }

            }
        }
        return haveConnectedWifi || haveConnectedMobile;
    }
    /**
     * Returns the default-preferences isfrom flag, false when never set, boxed into a Boolean.
     */
    public static Boolean getIsFrom(Context context) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        Boolean isfrom = preferences.getBoolean("isfrom", false);
        return isfrom;
    }
    /**
     * Shows a dialog with two icons: one opens the app's Play Store page, the other opens an email
     * to the feedback address; either action closes the dialog.
     */
    public static void showRateDialog(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.ratedialoglayout);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        rateIcon = dialog.findViewById(R.id.icon_rateApp);
        mailIcon = dialog.findViewById(R.id.icon_mail);
        rateIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String appPkgName = activity.getPackageName();
                Intent i = new Intent(Intent.ACTION_VIEW);
                // The store page address is built from this app's own package name.
                i.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPkgName));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
                if (dialog != null)
                    dialog.dismiss();
            }
        });
        mailIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline taps are ignored and the dialog stays open.
                if (isNetworkAvailable(activity)) {
                    // The icon is disabled for 1.5 seconds so a quick second tap cannot open two
                    // email screens.
                    AppPrefs.disableViewTemporarily(activity, v);
                    String to = AppConstants.FEEDBACK_EMAIL;
                    Intent email = new Intent(Intent.ACTION_SEND);
                    // The intent is limited to the Gmail package, and message/rfc822 asks for an
                    // email app.
                    email.setPackage("com.google.android.gm");
                    email.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
                    email.putExtra(Intent.EXTRA_SUBJECT, "Feedback");
                    email.setType("message/rfc822");
                    activity.startActivity(Intent.createChooser(email, "Send Email Using: "));
                    if (dialog != null)
                        dialog.dismiss();
                }
            }
        });

        int width, height;
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        height = display.getHeight();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = (int) (width - (width * 0.07));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(lp);

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
    /**
     * Shares plain text made of the video's watch address built from videoId, a blank line and the
     * stored share message; if no app can take it, the exception is printed and nothing else
     * happens.
     */
    public static void shareYoutubeVideo(Activity activity, String videoId) {
        try {

            Intent share = new Intent(Intent.ACTION_SEND);
            share.putExtra(Intent.EXTRA_SUBJECT, "");
            share.putExtra(Intent.EXTRA_TEXT, "Video : https://www.youtube.com/watch?v=" + videoId + "\n \n" + AppPrefs.getAppShareMessage(activity));
            share.setType("text/plain");
            activity.startActivity(Intent.createChooser(share, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable notice with the error icon whose OK only closes it; the activity
     * stays open.
     */
    public static void showValidationDialog(final Activity activity, String title, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_validation);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnSubmit);
            btnOk.setText("OK");
            TextView tv_title = dialog.findViewById(R.id.txtTitle);
            tv_title.setText(title);
            ImageView iconimg = dialog.findViewById(R.id.imgicone);
            iconimg.setImageResource(R.drawable.ic_error);
            final TextView tv_message = dialog.findViewById(R.id.txtMessage);
            tv_message.setText(message);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {

                        if (!activity.isFinishing()) {
                            dialog.dismiss();
                        }

                    }
                }
            });

            int width;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            int height = display.getHeight();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }


    }
    /**
     * Shows the result of a subscription step and decides on OK what comes next from resulttype;
     * the title is always the app name and the text is the server's message.
     */
    public static void showResultDialog(final Activity activity, final String email, final String resulttype, String message) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_validation);
            dialog.setCancelable(false);
            Button btnOk = dialog.findViewById(R.id.btnSubmit);
            btnOk.setText("OK");
            TextView tv_title = dialog.findViewById(R.id.txtTitle);
            tv_title.setText(AppConstants.APP_NAME);
            ImageView iconimg = dialog.findViewById(R.id.imgicone);
            // The unchecked icon appears only for "WrongOTP" (when it differs from
            // TYPE_SUBSCRIBE); every other type gets the check icon.
            if (resulttype.equals(AppConstants.TYPE_SUBSCRIBE) || !resulttype.equals("WrongOTP"))
                iconimg.setImageResource(R.drawable.ic_check);
            else iconimg.setImageResource(R.drawable.ic_uncheck);
            final TextView tv_message = dialog.findViewById(R.id.txtMessage);
            tv_message.setText(message);

            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A type matching none of the four branches leaves OK doing nothing, and the
                    // dialog is non-cancelable.
                    if (resulttype.equals(AppConstants.TYPE_SUBSCRIBE)) {

                        if (dialog != null) {
                            if (!activity.isFinishing()) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                                // The decor view's token is used, since the activity may have
                                // no focused view while this dialog is showing.
                                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                                dialog.dismiss();
                                // Opens a new subscribe dialog in code-entry mode for the same
                                // email, which also replaces the static dialog, progress and field
                                // references.
                                showSubscribeDialog(activity, AppConstants.TYPE_VERIFY_OTP, email);
                            }
                        }
                    } else if (resulttype.equals(AppConstants.TYPE_VERIFY_OTP)) {
                        if (dialog != null) {
                            if (!activity.isFinishing()) {
                                InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                                imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                                dialog.dismiss();
                                // After a verified code the splash screen activity is started;
                                // this activity is not finished here.
                                Intent intent = new Intent(activity, SpleshScreenActivity.class);
                                activity.startActivity(intent);
                            }
                        }
                    } else if (resulttype.equals(AppConstants.TYPE_FAILURE)) {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                        // On failure the subscribe dialog is closed as well, ending the flow.
                        subscribeDialog.dismiss();
                        dialog.dismiss();
                    } else if (resulttype.equals("WrongOTP")) {
                        // On a wrong code only this notice closes; the subscribe dialog stays open
                        // with the code field cleared for another try.
                        dialog.dismiss();
                        otpField.setText("");
                    }

                }
            });

            int width;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            int height = display.getHeight();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
    /**
     * Shows the banner for the ad at position only when its app package is not installed.
     */
    public static void showBannerAd(Activity activity, ResponseModel response, int position) {
        ArrayList<CategoryModel> viewAd = new ArrayList<>();
        viewAd.addAll(response.getViewAd());
        boolean installed = (isPackageInstalled(activity, viewAd.get(position).getAppPackageName()));
        if (!installed) {
            showBannerAdView(activity, response, position);
        }
    }
    /**
     * Saves the raw notification JSON in the default preferences file under NDATA;
     * parseNotificationData reads it from there.
     */
    public static void setNotificationData(Context mContext, String ndata) {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
        final SharedPreferences.Editor editor = preferences.edit();
        editor.putString("NDATA", ndata);
        editor.commit();
    }
    /**
     * Saved with commit; getAppShareCount reads it with 0 as the default.
     */
    public static void setAppShareCount(Context mContext, int count) {
        SharedPreferences pref = mContext.getSharedPreferences("AppShareCount", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("AppShareCount", count);
        editor.commit();
    }
    /**
     * An empty result means no share image is configured, which makes the share paths send text
     * only.
     */
    public static String getAppShareImage(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("appShareImage", Context.MODE_PRIVATE);
        return pref.getString("appShareImage", "");
    }
    /**
     * Builds the subscribe dialog in one of two modes: TYPE_SUBSCRIBE asks for an email and sends
     * a subscription request, TYPE_VERIFY_OTP shows the given email locked and asks for the code.
     * Callers must pass one of these two, since no handlers are set for any other type.
     */
    public static void showSubscribeDialog(final Activity activity, String type, String email) {
        // Each call creates new progress and subscribe dialogs and overwrites the static
        // references, so later calls to onOtpResponse act on the newest pair.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants.APP_NAME);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        subscribeDialog = new Dialog(activity);
        subscribeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        subscribeDialog.setCancelable(false);
        subscribeDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        subscribeDialog.setContentView(R.layout.dialog_subscriber);
        emailField = subscribeDialog.findViewById(R.id.edt_email);
        otpField = subscribeDialog.findViewById(R.id.edt_otp);
        TextView tv_ok = subscribeDialog.findViewById(R.id.tv_ok);
        final TextView tv_cancel = subscribeDialog.findViewById(R.id.tv_cancel);
        TextView tv_cancelFinal = subscribeDialog.findViewById(R.id.tv_cancelfinal);
        tv_cancelFinal.setText("Cancel");
        ImageView iconimg = subscribeDialog.findViewById(R.id.subscribe_logo);
        iconimg.setImageResource(R.drawable.ic_subscribe);

        if (type.equals(AppConstants.TYPE_SUBSCRIBE)) {
            tv_ok.setText("Ok");
            tv_cancel.setText("Cancel");
            otpField.setVisibility(View.GONE);
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The trimmed email is checked first for emptiness and then against
                    // emailPattern; either error is shown on the field and the dialog stays open.
                    String email = emailField.getText().toString().trim();
                    if (email.length() == 0) {
                        emailField.setError("Please enter email");
                    } else if (!email.matches(emailPattern) || email.length() <= 0) {
                        emailField.setError("Please enter valid email");
                    } else {
                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                        // The progress dialog stays up until onOtpResponse dismisses it when the
                        // result arrives.
                        progressDialog.show();
                        RequestModel request = new RequestModel();
                        request.setEmail(email);
                        // The device is identified by the Settings.Secure ANDROID_ID value.
                        request.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                        // The constructor sends the request.
                        new AddSubscriptionTask(activity, request);
                    }

                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (subscribeDialog.isShowing()) subscribeDialog.dismiss();
                }
            });
        } else if (type.equals(AppConstants.TYPE_VERIFY_OTP)) {
            // In code-entry mode the email comes from the argument and the field is disabled so it
            // cannot be changed.
            emailField.setText(email);
            emailField.setEnabled(false);
            tv_ok.setText("Ok");
            tv_cancel.setText("Resend OTP");
            otpField.setVisibility(View.VISIBLE);
            InputMethodManager imm1 = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is forced open and focus moved to the code field so typing can start at
            // once.
            imm1.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            otpField.requestFocus();
            // The extra cancel button is made visible here and only closes the dialog after hiding
            // the keyboard.
            tv_cancelFinal.setVisibility(View.VISIBLE);
            tv_cancelFinal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    if (subscribeDialog.isShowing()) subscribeDialog.dismiss();
                }
            });
            // Resend sends the same subscription request as the first step, using the email
            // argument, and shows the progress dialog again.
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                    progressDialog.show();
                    RequestModel request = new RequestModel();
                    request.setEmail(email);
                    request.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                    new AddSubscriptionTask(activity, request);
                }
            });
            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The code is trimmed; an empty code shows an error and sends nothing.
                    String otp = otpField.getText().toString().trim();
                    if (otp.length() == 0) {
                        otpField.setError("Please Enter OTP");
                    } else {

                        InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
                        RequestModel request = new RequestModel();
                        request.setEmail(email);
                        request.setOTP(otp);
                        request.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                        // The email, code and device id go to EmailOtpVerifier.
                        new EmailOtpVerifier(activity, request);
                    }
                }
            });
        }

        int width;
        Display display = activity.getWindowManager().getDefaultDisplay();
        width = display.getWidth();
        int height = display.getHeight();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(subscribeDialog.getWindow().getAttributes());
        lp.width = (int) (width - (width * 0.07));
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        subscribeDialog.getWindow().setAttributes(lp);

        if (!activity.isFinishing()) {
            subscribeDialog.show();
        }
    }
    /**
     * Rebuilds the activity's bannerad container with one banner for the ad at position, hidden
     * again if that ad was closed before; the container must exist in the current layout.
     */
    private static void showBannerAdView(final Activity activity, ResponseModel response, int position) {
        adCache = new HitSongDatabase(activity);
        final android.widget.LinearLayout rv_bannerad = activity.findViewById(R.id.bannerad);
        // Old banners are removed first, so after showAdsFromResponse only the last banner handled
        // remains.
        rv_bannerad.removeAllViews();
        ArrayList<CategoryModel> viewAd = new ArrayList<>();
        viewAd.addAll(response.getViewAd());
        final LayoutInflater inflater = LayoutInflater.from(activity);
        final View bannerAdLayout = inflater.inflate(R.layout.row_banner_advertisement, null);
        ImageView imgLogo = bannerAdLayout.findViewById(R.id.imglogo);
        ImageView imgClose = bannerAdLayout.findViewById(R.id.imgclose);
        TextView adheadline = bannerAdLayout.findViewById(R.id.texttitle);
        final Button adcallaction = bannerAdLayout.findViewById(R.id.btninstall);
        RelativeLayout relativebannerad = bannerAdLayout.findViewById(R.id.relativebanner);
        final CategoryModel model = viewAd.get(position);
        relativebannerad.setVisibility(View.VISIBLE);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date c = Calendar.getInstance().getTime();
                // Today's date is formatted as day-month-year, so comparing the strings tells
                // whether the last close happened on a different day.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
                String todaydate = df.format(c);
                final SharedPreferences settings = activity.getSharedPreferences("todaydate", Context.MODE_PRIVATE);
                String storedDate = settings.getString("date", "");
                final SharedPreferences.Editor editor = settings.edit();
                editor.putString("date", todaydate);
                editor.commit();
                // The stored date is read before today's date is written, so the first close on a
                // new day clears the closed ads; later closes that day keep them.
                if (!storedDate.equals(todaydate)) {
                    adCache.clearCloseAds();
                    editor.putString("date", todaydate);
                    editor.commit();
                }
                // The closed ad is recorded with its type and today's date, then the banner is
                // hidden at once.
                adCache.insertCloseAd(model.getAdId(), model.getAdType(), todaydate);
                relativebannerad.setVisibility(View.GONE);
            }
        });
        if (model.getApplicationName() != null) {

            adheadline.setText(model.getApplicationName());
        }
        Glide.with(activity).load(model.getApplicationLogo()).into(imgLogo);
        adcallaction.setText(model.getButtonTitle());
        // The install button reports the click and opens the ad's redirect link.
        adcallaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                insertAdClick(activity, model.getAdId());
                String redirectLink = model.getRedirectLink();
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(redirectLink));
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                        Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_NO_ANIMATION);
                activity.startActivity(i);
            }
        });
        // Banners the user already closed stay hidden
        Cursor cursor=adCache.getCloseAd(model.getAdId());
        if(cursor.getCount()!=0)
            relativebannerad.setVisibility(View.GONE);
        // The cursor is closed once its count has been read, since only the number of matching
        // rows is needed.
        cursor.close();

        rv_bannerad.addView(bannerAdLayout);
    }
    /**
     * The value is used as milliseconds by the countdown in showShareDialog.
     */
    public static void setDialogCloseTime(Context mContext, int closeTime) {
        SharedPreferences pref = mContext.getSharedPreferences("DialogCloseTime", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("DialogCloseTime", closeTime);
        editor.commit();
    }
    public static void setAppShareImage(Context mContext, String appShareImage) {
        SharedPreferences pref = mContext.getSharedPreferences("appShareImage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("appShareImage", appShareImage);
        editor.commit();
    }
    /**
     * Returns the flag set by setIsCreate, or false if no sticker pack has been created yet.
     */
    public static boolean isCreated(Activity activity) {
        return PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("iscreate", false);
    }
    /**
     * Returns true when PackageManager knows the package, and false when lookup throws
     * NameNotFoundException.
     */
    public static boolean isPackageInstalled(Activity activity, String packageName) {
        PackageManager pm = activity.getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
    public static int getClickCount(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("ClickCount", Context.MODE_PRIVATE);
        return pref.getInt("ClickCount", 0);
    }
    public static String getStickerPackId(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("stickerpackid", Context.MODE_PRIVATE);
        return pref.getString("stickerpackid", "");
    }
    /**
     * Reports an ad click to the server with the "ad_click" action, the ad id and the ANDROID_ID
     * value.
     */
    public static void insertAdClick(Activity activity, String adId) {
        ApiInterface apiService = ApiClient.getRetrofit().create(ApiInterface.class);
        Call<ResponseModel> call = apiService.Insertadclick("ad_click", adId, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
        // enqueue runs the call in the background; both callbacks are empty, so success and
        // failure look the same to the caller.
        call.enqueue(new Callback<ResponseModel>() {
            @Override
            public void onResponse(Call<ResponseModel> call, Response<ResponseModel> response) {

            }

            @Override
            public void onFailure(Call<ResponseModel> call, Throwable t) {

            }
        });

    }
    /**
     * getAppShareMessage reads this text; it becomes the body of every share in this class.
     */
    public static void setAppShareMessage(Context mContext, String message) {
        SharedPreferences pref = mContext.getSharedPreferences("AppShareMessage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AppShareMessage", message);
        editor.commit();
    }
    /**
     * Returns 0 until setRandomClickCount stores a value.
     */
    public static int getRandomClickCount(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("randomClickCount", Context.MODE_PRIVATE);
        return pref.getInt("randomClickCount", 0);
    }
    public static String getAppShareMessage(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("AppShareMessage", Context.MODE_PRIVATE);
        return pref.getString("AppShareMessage", "");
    }
    public static void setStickerPackId(Activity activity, String stickerpackid) {
        SharedPreferences pref = activity.getSharedPreferences("stickerpackid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("stickerpackid", stickerpackid);
        editor.apply();
    }
    /**
     * The stored text is shown as the message of the share dialog.
     */
    public static void setAppMessage(Context mContext, String message) {
        SharedPreferences pref = mContext.getSharedPreferences("AppMessage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AppMessage", message);
        editor.commit();
    }
    /**
     * Returns 0 when nothing has been stored.
     */
    public static int getIsVerified(Activity activity) {
        SharedPreferences pref = activity.getSharedPreferences("isVerified", Context.MODE_PRIVATE);
        return pref.getInt("isVerified", 0);
    }
    public static String getAppMessage(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("AppMessage", Context.MODE_PRIVATE);
        return pref.getString("AppMessage", "");
    }
    /**
     * The string is parsed with Integer.parseInt, so "1" is stored as 1 and a null or non-numeric
     * string throws NumberFormatException.
     */
    public static void setIsVerified(Activity activity, String isVerified) {
        SharedPreferences pref = activity.getSharedPreferences("isVerified", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("isVerified", Integer.parseInt(isVerified));
        editor.apply();
    }
    public static void setPrivacyPolicy(Context mContext, String privacy_policy) {
        SharedPreferences pref = mContext.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("privacypolicy", privacy_policy);
        editor.commit();
    }
    public static String getPrivacyPolicy(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("privacypolicy", Context.MODE_PRIVATE);
        return pref.getString("privacypolicy", "");
    }
    /**
     * Storage is granted at install time below API 23. From API 23 both the write and the read
     * permission must have been granted at run time.
     */
    public static boolean hasStoragePermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission1 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            int permission2 = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            return permission1 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED;
        }
        return true;
    }
    /**
     * Shares to any app ("moreapp" mode). When an image is configured on API 23 or later and
     * either storage permission is missing, it only asks for the permissions and shares nothing;
     * the random click count is reset to 0 only when a share starts.
     */
    public static void requestPermissionsAndShare(Activity activity) {
        if (getAppShareImage(activity).trim().length() > 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission1 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int permission2 = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission1 != PackageManager.PERMISSION_GRANTED || permission2 != PackageManager.PERMISSION_GRANTED) {
                    // The prompt goes through MainActivity.instance with request code 21, so that
                    // instance must be set when this path runs.
                    MainActivity.instance.requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 21);
                } else {
                    shareAppImage(activity, "moreapp");
                    setRandomClickCount(activity, 0);
                }
            } else {
                shareAppImage(activity, "moreapp");
                setRandomClickCount(activity, 0);
            }
        } else {
            shareAppImage(activity, "moreapp");
            setRandomClickCount(activity, 0);
        }
    }
    /**
     * Shows a non-cancelable share prompt with the stored app message, a WhatsApp share button, a
     * share-to-any-app link and a close icon that appears only after the countdown.
     */
    public static void showShareDialog(final Activity activity, String title) {
        if (activity != null) {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify_videodetail);
            dialog.setCancelable(false);
            LinearLayout btnOk = dialog.findViewById(R.id.btnSubmit);
            ImageView iv_icon = dialog.findViewById(R.id.imgicone);
            Drawable shareIcon = activity.getResources().getDrawable(R.drawable.ic_share_active);
            iv_icon.setImageDrawable(shareIcon);
            TextView tv_title = dialog.findViewById(R.id.txtTitle);
            TextView tv_counter = dialog.findViewById(R.id.txt_counter);
            ImageView iv_close = dialog.findViewById(R.id.iv_close);
            tv_title.setText(title);

            TextView tv_message = dialog.findViewById(R.id.txtMessage);
            TextView tv_moreAppShare = dialog.findViewById(R.id.txt_more_appshare);
            tv_message.setText(AppPrefs.getAppMessage(activity));
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        if (!activity.isFinishing()) {
                            // OK follows the same permission check as requestPermissionsAndShare,
                            // but shares in "whatsapp" mode and uses permissionRequestCode for the
                            // prompt.
                            if ((AppPrefs.getAppShareImage(activity)).trim().length() > 0) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    int permission1 = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                    int permission2 = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                                    if ((permission1 != PackageManager.PERMISSION_GRANTED) || (permission2 != PackageManager.PERMISSION_GRANTED)) {
                                        //ask for permission
                                        MainActivity.instance.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, permissionRequestCode);

                                    } else {
                                        setRandomClickCount(activity, 0);
                                        shareAppImage(activity,"whatsapp");
                                    }
                                } else {
                                    setRandomClickCount(activity, 0);
                                    shareAppImage(activity,"whatsapp");
                                }

                            } else {
                                setRandomClickCount(activity, 0);
                                shareAppImage(activity,"whatsapp");
                            }
                            // The dialog closes after OK in every branch, including when only the
                            // permission prompt was started.
                            dialog.dismiss();
                        }
                    }
                }
            });

            tv_moreAppShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The count is reset before requestPermissionsAndShare, so it is 0 even when
                    // that method only asks for permissions.
                    setRandomClickCount(activity, 0);
                    requestPermissionsAndShare(activity);
                    dialog.dismiss();
                }
            });

            // The countdown length comes from getDialogCloseTime in milliseconds; with the default
            // of 0 the timer finishes straight away and the close icon appears immediately.
            new CountDownTimer(getDialogCloseTime(activity), 1000) {

                public void onTick(long millisUntilFinished) {
                    iv_close.setVisibility(View.GONE);
                    // Seconds are truncated: 4999 ms left shows 4, so a 5000 ms countdown starts
                    // at 4 or 5 depending on timing.
                    tv_counter.setText("seconds remaining : " + millisUntilFinished / 1000);
                    tv_counter.setVisibility(View.VISIBLE);
                }

                // Only after the countdown is the close icon shown and given its handler, which
                // resets the random click count and closes the dialog.
                public void onFinish() {
                    tv_counter.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (dialog != null) {
                                if (!activity.isFinishing()) {
                                    setRandomClickCount(activity, 0);
                                    dialog.dismiss();
                                }

                            }
                        }
                    });
                }
            }.start();

            int width;
            Display display = activity.getWindowManager().getDefaultDisplay();
            width = display.getWidth();
            int height = display.getHeight();

            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.width = (int) (width - (width * 0.07));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);

            if (!activity.isFinishing()) {
                dialog.show();
            }
        }
    }
    public static void setCategory(Context mContext, String category) {
        SharedPreferences pref = mContext.getSharedPreferences("Category", Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putString("Category", category);
        editor.commit();
    }
    /**
     * getUrl reads the same file and key and returns an empty string when nothing is saved.
     */
    public static void setUrl(Context mContext, String url) {
        SharedPreferences pref = mContext.getSharedPreferences("getUrl", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("getUrl", url);
        editor.commit();
    }
    public static String getUrl(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("getUrl", Context.MODE_PRIVATE);
        return pref.getString("getUrl" ,"");
    }
    /**
     * Builds a plain-text email to the fixed support address with a fixed subject and an empty
     * body, and starts it directly rather than through a chooser.
     */
    public static void sendFeedbackEmail(Activity activity) {
        Intent i = new Intent(android.content.Intent.ACTION_SEND);
        i.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"support@mail.example"});
        i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Hit Songs Inquiry");
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, "");
        PackageManager pm = activity.getApplication().getPackageManager();
        List<ResolveInfo> packages = pm.queryIntentActivities(i, 0);

        // The last Gmail activity found is used; otherwise the system picks
        ResolveInfo foundResolveInfo = null;
        for (ResolveInfo info : packages) {
            // An activity counts as Gmail when its package ends in ".gm" or its class name
            // contains "gmail" in any letter case.
            if (info.activityInfo.packageName.endsWith(".gm") || info.activityInfo.name.toLowerCase().contains("gmail")) {
                foundResolveInfo = info;
            }
        }
        if (foundResolveInfo != null){
            // setClassName sends the intent straight to that activity, skipping the app picker.
            i.setClassName(foundResolveInfo.activityInfo.packageName, foundResolveInfo.activityInfo.name);
        }
        activity.startActivity(i);
    }
    public static void setSettingValue(Activity activity, String settings_value) {
        SharedPreferences pref = activity.getSharedPreferences("setting_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("setting_value", settings_value);
        editor.commit();
    }
    public static void setAboutUs(Context mContext, String about_us) {
        SharedPreferences pref = mContext.getSharedPreferences("aboutus", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("aboutus", about_us);
        editor.commit();
    }
    public static String getAboutUs(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("aboutus", Context.MODE_PRIVATE);
        return pref.getString("aboutus", "");
    }
    public static void setRedirectLink(Activity activity, String redirect_link) {
        SharedPreferences pref = activity.getSharedPreferences("ext_redirect_link", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("ext_redirect_link", redirect_link);
        editor.commit();
    }
    public static void setAppPolicy(Context mContext, String policy) {
        SharedPreferences pref = mContext. getSharedPreferences("apppolicy", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("apppolicy", policy);
        editor.commit();
    }
    public static String getAppPolicy(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("apppolicy", Context.MODE_PRIVATE);
        return pref.getString("apppolicy" ,"");
    }
    public static void setSubscribePopup(Activity activity, String subscribe_popup) {
        SharedPreferences pref = activity.getSharedPreferences("is_show_subscribe_popup", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("is_show_subscribe_popup", subscribe_popup);
        editor.commit();
    }
    public static int getAppShareCount(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("AppShareCount", Context.MODE_PRIVATE);
        return pref.getInt("AppShareCount", 0);
    }
    public static void setForceUpdate(Activity activity, String Force_update) {
        SharedPreferences pref = activity.getSharedPreferences("is_force_update", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("is_force_update", Force_update);
        editor.commit();
    }
    public static void setNotification(Context mContext, String notification) {
        SharedPreferences pref = mContext. getSharedPreferences("noti", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("noti", notification);
        editor.commit();
    }
    public static String getNotification(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("noti", Context.MODE_PRIVATE);
        return pref.getString("noti" ,"");
    }
    public static void setNewUpdateDescription(Activity activity, String new_update_description) {
        SharedPreferences pref = activity.getSharedPreferences("new_update_description", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("new_update_description", new_update_description);
        editor.commit();
    }
    public static void setShowAd(Context mContext, String showadd) {
        SharedPreferences pref = mContext.getSharedPreferences("showadd", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("showadd", showadd);
        editor.commit();

    }
    public static String getShowAd(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("showadd", Context.MODE_PRIVATE);
        return pref.getString("showadd", "");
    }
    public static void setCurrentAppVersion(Activity activity, String current_app_verson) {
        SharedPreferences pref = activity.getSharedPreferences("current_app_version", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("current_app_version", current_app_verson);
        editor.commit();
    }
    public static void setAdvertisementNote(Context mContext, String AdvertisementNote) {
        SharedPreferences pref = mContext.getSharedPreferences("AdvertisementNote", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AdvertisementNote", AdvertisementNote);
        editor.commit();
    }
    public static int getDialogCloseTime(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("DialogCloseTime", Context.MODE_PRIVATE);
        return pref.getInt("DialogCloseTime", 0);
    }
    public static void setRedirectAppUrl(Activity activity, String redirect_app_url) {
        SharedPreferences pref = activity.getSharedPreferences("redirect_app_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("redirect_app_url", redirect_app_url);
        editor.commit();
    }
    /**
     * Saved with apply, so the write finishes in the background; getAppVersion reads the same key.
     */
    public static void setAppVersion(Context mContext, String appversion) {
        SharedPreferences pref = mContext.getSharedPreferences("AppVersion", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("AppVersion", appversion);
        editor.apply();
    }
    public static String getAdvertisementNote(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("AdvertisementNote", Context.MODE_PRIVATE);
        return pref.getString("AdvertisementNote", "");
    }
    /**
     * Rebuilds a notification model from the JSON saved by setNotificationData; returns the filled
     * model, or null when the data is missing or cannot be parsed.
     */
    public static CategoryModel parseNotificationData(Context mContext) {
        JSONObject obj = null;
        try {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            // With nothing saved the default empty string is not valid JSON, so the constructor
            // throws and the method returns null.
            obj = new JSONObject(preferences.getString("NDATA", ""));
            // JSONObject.getString throws when a key is absent, so all six keys (image, title,
            // message, videoId, redirectScreen, notificationID) must be present for a model to be
            // built.
            String imagestr = obj.getString("image");
            String titlestr = obj.getString("title");
            String messagestr = obj.getString("message");
            String videoIdstr = obj.getString("videoId");
            String redirectScreenstr = obj.getString("redirectScreen");
            String notificationIDstr = obj.getString("notificationID");
            // The static model is replaced only after all six values were read, so a failed parse
            // leaves the previous model in place while this call returns null.
            notificationModel = new CategoryModel();
            if (imagestr != null) {
                notificationModel.setImage(imagestr);
            } else {
                notificationModel.setImage("");
            }
            if (titlestr != null) {
                notificationModel.setTitle(titlestr);
            } else {
                notificationModel.setTitle("");
            }
            if (messagestr != null) {
                notificationModel.setMessage(messagestr);
            } else {
                notificationModel.setMessage("");
            }
            if (videoIdstr != null) {
                notificationModel.setVideoId(videoIdstr);
            } else {
                notificationModel.setVideoId("");
            }
            if (redirectScreenstr != null) {
                notificationModel.setRedirectScreen(redirectScreenstr);
            } else {
                notificationModel.setRedirectScreen("");
            }
            if (notificationIDstr != null) {
                notificationModel.setNotificationID(notificationIDstr);
            } else {
                notificationModel.setNotificationID("");
            }

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return notificationModel;
    }

    /**
     * Reads the value written by setSettingValue, or an empty string when none was saved.
     */
    public static String getSettingValue(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("setting_value", Context.MODE_PRIVATE);
        return pref.getString("setting_value", "");
    }

    public static String getRedirectLink(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("ext_redirect_link", Context.MODE_PRIVATE);
        return pref.getString("ext_redirect_link" ,"");
    }
    public static String getSubscribePopup(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("is_show_subscribe_popup", Context.MODE_PRIVATE);
        return pref.getString("is_show_subscribe_popup" ,"");
    }
    /**
     * Returns the stored force-update value as a string, or empty when the server never sent one.
     */
    public static String getForceUpdate(Context mContext) {
        SharedPreferences pref = mContext. getSharedPreferences("is_force_update", Context.MODE_PRIVATE);
        return pref.getString("is_force_update" , "");
    }
    public static String getAppVersion(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("AppVersion", Context.MODE_PRIVATE);
        return pref.getString("AppVersion", "");
    }
    public static String getNewUpdateDescription(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("new_update_description", Context.MODE_PRIVATE);
        return pref.getString("new_update_description", "");
    }
    /**
     * Reads what setCurrentAppVersion stored; an empty string means no value was saved.
     */
    public static String getCurrentAppVersion(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("current_app_version", Context.MODE_PRIVATE);
        return pref.getString("current_app_version", "");
    }
    public static String getRedirectAppUrl(Context mContext) {
        SharedPreferences pref = mContext.getSharedPreferences("redirect_app_url", Context.MODE_PRIVATE);
        return pref.getString("redirect_app_url", "");
    }
}
