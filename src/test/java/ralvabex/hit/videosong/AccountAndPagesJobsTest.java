/*
 * Robolectric tests that drive the account, drawer and page screens from the launcher onward. Most
 * tests start the launcher, wait until registration starts the home screen, then click drawer
 * entries. They check the next started intent, the dialogs shown, the values AppPrefs stores, and
 * the requests Host.server() records for each API method. Replies arrive asynchronously, so the
 * helpers poll through Host.waitUntil. They find dialogs through ShadowDialog, read dialog text
 * from txtMessage and close dialogs with btnSubmit.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.AdvertiseWithUsActivity;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.activity.navDisclaimerActivity;
import ralvabex.hit.videosong.activity.navPrivacyPolicyActivity;
import ralvabex.hit.videosong.activity.navSettingActivity;
import unnamed.AppConstants;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class AccountAndPagesJobsTest {

    /**
     * Both storage permissions are granted together before a share, so the image can be written to
     * external storage. The same array also serves as the permissions list of a granted result.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Test
    public void subscribePromptSendsTheEmailThenTheCodeVerifiesTheDevice() throws Exception {
        // Its own device id, so the stand-in's verified devices stay as the other tests expect.
        String device = "subscriber";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, device);
        // The reference is kept so the check below can prove that home created a new prompt,
        // rather than reusing one left in the static field.
        Dialog before = AppPrefs.subscribeDialog;
        MainActivity home = Host.launch(registerFrom(Robolectric.buildActivity(SpleshScreenActivity.class).setup().get()));
        // A device that has just registered is unverified, which is stored as 0.
        assertEquals(0, AppPrefs.getIsVerified(home));
        // Five seconds of looper time are advanced so home can show the subscribe prompt before
        // the prompt is read.
        Host.idleFor(5000);
        Dialog prompt = AppPrefs.subscribeDialog;
        assertNotSame(before, prompt);
        assertTrue(prompt.isShowing());

        EditText email = prompt.findViewById(R.id.edt_email);
        // An empty address only sets an error on the field. The dialog stays open and nothing is
        // sent.
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please enter email", email.getError().toString());
        email.setText("fan@example");
        prompt.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please enter valid email", email.getError().toString());
        email.setText("fan@example.com");
        prompt.findViewById(R.id.tv_ok).performClick();
        // A valid address sends add_subscription with this device id, closes the prompt and shows
        // a confirmation that includes the address.
        Dialog sent = waitForDialogSaying("An OTP has been sent to fan@example.com");
        Map<String, String> call = last("add_subscription");
        assertEquals(device, call.get("device_id"));
        assertEquals("fan@example.com", call.get("email"));
        assertFalse(prompt.isShowing());

        // Confirming replaces subscribeDialog with the code step, and that step has the email
        // already filled in.
        sent.findViewById(R.id.btnSubmit).performClick();
        Dialog otpStep = AppPrefs.subscribeDialog;
        assertTrue(otpStep.isShowing());
        EditText otp = otpStep.findViewById(R.id.edt_otp);
        assertEquals("fan@example.com", ((EditText) otpStep.findViewById(R.id.edt_email)).getText().toString());
        // The code "1" is rejected. Closing the "Wrong OTP" notice clears the code field and
        // leaves the step open for another try.
        otp.setText("1");
        otpStep.findViewById(R.id.tv_ok).performClick();
        waitForDialogSaying("Wrong OTP").findViewById(R.id.btnSubmit).performClick();
        assertEquals("", otp.getText().toString());
        assertTrue(otpStep.isShowing());

        // The code the server recorded for this device and address is read back and submitted, and
        // that verifies the email.
        otp.setText(Host.server().mailedCode(device, "fan@example.com"));
        otpStep.findViewById(R.id.tv_ok).performClick();
        waitForDialogSaying("Your email is verified").findViewById(R.id.btnSubmit).performClick();
        assertFalse(otpStep.isShowing());
        // After verification the app restarts at the launcher. Registering again stores the
        // verified flag as 1.
        Intent restart = Host.nextStarted(home);
        assertEquals(SpleshScreenActivity.class.getName(), restart.getComponent().getClassName());
        Activity splash = Host.launch(restart);
        Host.launch(registerFrom(splash));
        assertEquals(1, AppPrefs.getIsVerified(splash));
        // After six more seconds the dialog reference is still the old code step, so a verified
        // device gets no new prompt.
        Host.idleFor(6000);
        assertSame(otpStep, AppPrefs.subscribeDialog);
    }

    @Test
    public void advertiseWithUsChecksEachFieldThenSendsTheInquiry() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.navAd_With_Us).performClick();
        AdvertiseWithUsActivity screen = Host.launch(Host.nextStarted(home));
        // The form shows the advertisement note that registration stored.
        assertEquals(AppPrefs.getAdvertisementNote(home), ((TextView) screen.findViewById(R.id.tv_ad_note)).getText().toString());
        EditText name = screen.findViewById(R.id.edt_name), email = screen.findViewById(R.id.edt_email),
                mobile = screen.findViewById(R.id.edt_mobile), link = screen.findViewById(R.id.edt_product_link),
                message = screen.findViewById(R.id.edt_message);

        // Each submit shows only the first rule that fails, in field order: name, email format,
        // mobile present, mobile valid, link, message. Each step fixes one field, so the next rule
        // is reached. "5876543210" is refused and "9876543210" is accepted.
        assertEquals("Please enter your name.", submitShows(screen));
        type(name, "Asha Rao");
        type(email, "asha@");
        assertEquals("Please enter valid email.", submitShows(screen));
        type(email, "asha@example.com");
        assertEquals("Please enter mobile no.", submitShows(screen));
        type(mobile, "5876543210");
        assertEquals("Please enter valid mobile no.", submitShows(screen));
        type(mobile, "9876543210");
        assertEquals("Please enter Product Link.", submitShows(screen));
        type(link, "https://shop.example/blender");
        assertEquals("Please enter Message.", submitShows(screen));
        // No inquiry request goes out while any check still fails.
        assertTrue(Host.server().calls("advertise_with_us").isEmpty());
        type(message, "Banner for our blender");
        screen.findViewById(R.id.btn_submit).performClick();

        // Success sends advertise_with_us with all five values, the message going as "comment",
        // and then empties every field.
        Dialog done = waitForDialogSaying("Thank you for your inquiry, we will contact you soon.");
        Map<String, String> call = last("advertise_with_us");
        assertEquals("Asha Rao", call.get("name"));
        assertEquals("asha@example.com", call.get("email"));
        assertEquals("9876543210", call.get("mobile"));
        assertEquals("https://shop.example/blender", call.get("product_link"));
        assertEquals("Banner for our blender", call.get("comment"));
        for (EditText field : new EditText[]{name, email, mobile, link, message}) {
            assertEquals("", field.getText().toString());
        }
        // Closing the thank-you dialog finishes the form screen.
        done.findViewById(R.id.btnSubmit).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void settingsStoresTheSwitchClearsTheCacheAndShowsTheVersion() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.navSetting).performClick();
        navSettingActivity settings = Host.launch(Host.nextStarted(home));
        // The version shown is the same "1.0" that registration sends as app_version.
        assertEquals("1.0", ((TextView) settings.findViewById(R.id.tv_app_version_des)).getText().toString());

        Switch notify = settings.findViewById(R.id.switch_notifcation);
        // Notifications start on. Each click toggles the switch and stores the strings "false" and
        // "true", not booleans.
        assertTrue(notify.isChecked());
        notify.performClick();
        assertEquals("false", AppPrefs.getNotification(settings));
        notify.performClick();
        assertEquals("true", AppPrefs.getNotification(settings));

        // A file is planted under cacheDir/images. Clearing the cache removes that whole
        // directory, not only the file, and shows a toast.
        File cached = new File(new File(settings.getCacheDir(), "images"), "a.png");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{1, 2, 3});
        settings.findViewById(R.id.layout_clear_cache).performClick();
        assertFalse(cached.getParentFile().exists());
        assertEquals("Clear cache", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyPagesLoadThePagesStoredAtRegistration() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.navPrivacyPolicy).performClick();
        Activity privacy = Host.launch(Host.nextStarted(home));
        home.findViewById(R.id.navDisclaimer).performClick();
        Activity disclaimer = Host.launch(Host.nextStarted(home));
        assertTrue(privacy instanceof navPrivacyPolicyActivity && disclaimer instanceof navDisclaimerActivity);
        // Registration stored the page addresses. For example, a base url ending in
        // admin/hit_songs/api/V3/ becomes the same host followed by pages/privacy.html, and the
        // disclaimer page gets pages/about.html the same way.
        assertEquals(Host.server().baseUrl().replace("admin/hit_songs/api/V3/", "pages/privacy.html"), shownUrl(privacy));
        assertEquals(Host.server().baseUrl().replace("admin/hit_songs/api/V3/", "pages/about.html"), shownUrl(disclaimer));
    }

    @Test
    public void rateDialogOpensTheStorePageAndMailsFeedback() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.navRateApp).performClick();
        // The rate icon starts an ACTION_VIEW intent for the app's store page directly, not
        // through a chooser.
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_rateApp).performClick();
        Intent store = Host.nextStarted(home);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=ralvabex.hit.videosong"), store.getData());

        home.findViewById(R.id.navRateApp).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.icon_mail).performClick();
        // The mail icon starts a chooser, so the send intent is the one wrapped in EXTRA_INTENT.
        Intent mail = Host.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{AppConstants.FEEDBACK_EMAIL}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void contactUsMailsTheSupportAddress() throws Exception {
        MainActivity home = home();
        home.findViewById(R.id.navContactUs).performClick();
        // Contact us starts the send intent directly, unlike feedback, which goes through a
        // chooser.
        Intent mail = Host.nextStarted(home);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hit Songs Inquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void drawerShareDownloadsTheShareImageAndSharesItWithTheMessage() throws Exception {
        MainActivity home = home();
        // Permissions are granted before the click, so sharing downloads the image at once and
        // asks for nothing.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // The count is taken before the click, so the new request sits at index before.
        int before = Host.server().calls("get_app_share_data").size();
        home.findViewById(R.id.navShareApp).performClick();
        Intent[] chooser = new Intent[1];
        // The download runs in the background. The test polls until the chooser has started and
        // keeps that intent.
        Host.waitUntil(() -> (chooser[0] = Host.nextStarted(home)) != null);
        List<Map<String, String>> calls = Host.server().calls("get_app_share_data");
        assertEquals(before + 1, calls.size());
        // A drawer share is an app share, so is_video and video_id are both sent as "0".
        assertEquals("0", calls.get(before).get("is_video"));
        assertEquals("0", calls.get(before).get("video_id"));
        assertEquals(Host.DEVICE_ID, calls.get(before).get("device_id"));
        assertTrue(AppPrefs.getAppShareImage(home).endsWith("/images/banner.png"));

        // The saved name appends ".png" to the image's own name, so banner.png is stored as
        // hitsong/banner.png.png in external storage. Its bytes match the served file.
        File image = new File(Environment.getExternalStorageDirectory(), "hitsong/banner.png.png");
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/images/banner.png")), Files.readAllBytes(image.toPath()));
        Intent share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The image is shared through a content uri under the app's authority. The same uri is set
        // as the data and as EXTRA_STREAM.
        assertEquals(Uri.parse("content://ralvabex.hit.videosong/hitsong/banner.png.png"), share.getData());
        assertEquals(share.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppPrefs.getAppShareMessage(home), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch the latest hit songs"));

        // The share prompt's messenger option, downloading afresh, sends the content uri too.
        assertTrue(image.delete());
        AppPrefs.shareAppImage(home, "whatsapp");
        Host.waitUntil(() -> (chooser[0] = Host.nextStarted(home)) != null);
        share = chooser[0].getParcelableExtra(Intent.EXTRA_INTENT);
        // The messenger option targets a single package, so only that app is offered.
        assertEquals("com.whatsapp", share.getPackage());
        assertEquals(Uri.parse("content://ralvabex.hit.videosong/hitsong/banner.png.png"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Offline, with the image not cached yet, a no-internet notice shows and its OK closes it.
        assertTrue(image.delete());
        // Clearing the active network makes the app see no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppPrefs.shareAppImage(home, "moreapp");
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals(AppConstants.NO_INTERNET_MESSAGE, ((TextView) notice.findViewById(R.id.txtMessage)).getText().toString());
        // OK on the notice dismisses it.
        notice.findViewById(R.id.btnSubmit).performClick();
        assertFalse(notice.isShowing());
    }

    @Test
    public void drawerShareWithoutAShareImageAsksForStorageThenSharesTextOnly() throws Exception {
        MainActivity home = home();
        // A server whose appShare carries an empty shareImage leaves it blank (DeviceRegistrationTask).
        AppPrefs.setAppShareImage(home, "");
        home.findViewById(R.id.navShareApp).performClick();
        // Without a share image, the click asks for storage with request code 71 instead of
        // downloading.
        assertEquals(71, shadowOf(home).getLastRequestedPermission().requestCode);
        // An interrupted request delivers empty results.
        home.onRequestPermissionsResult(71, new String[0], new int[0]);
        // Empty results count as a denial and show a "permission denied." notice.
        assertEquals("permission denied.", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage)).getText().toString());
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        // A granted result on request 71 goes on to share.
        home.onRequestPermissionsResult(71, STORAGE, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});

        Intent share = Host.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT);
        // With no image, the share is plain text and carries no stream.
        assertEquals("text/plain", share.getType());
        assertNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals(AppPrefs.getAppShareMessage(home), share.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Watch the latest hit songs"));

        // The share prompt's messenger option opens one chooser, for the messenger only.
        shadowOf(home).clearNextStartedActivities();
        AppPrefs.shareAppImage(home, "whatsapp");
        assertEquals("com.whatsapp", ((Intent) Host.nextStarted(home).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        // Exactly one activity started, so the messenger option did not also open the general
        // chooser.
        assertNull(Host.nextStarted(home));
    }

    /** The launcher registers the device; home is the screen it opens. */
    private static MainActivity home() throws Exception {
        // setup() runs create through resume, which starts registration on the launcher.
        return Host.launch(registerFrom(Robolectric.buildActivity(SpleshScreenActivity.class).setup().get()));
    }

    /**
     * Each poll advances 100 ms so the registration reply is handled, then takes the next intent
     * the launcher started. It returns that intent, which opens home. It relies on Host.waitUntil
     * to give up if no intent ever starts.
     */
    private static Intent registerFrom(Activity splash) {
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> {
            Host.idleFor(100);
            next[0] = Host.nextStarted(splash);
            return next[0] != null;
        });
        return next[0];
    }

    /**
     * Returns the most recent recorded request for method. It throws IndexOutOfBoundsException
     * when none was made.
     */
    private static Map<String, String> last(String method) {
        List<Map<String, String>> calls = Host.server().calls(method);
        return calls.get(calls.size() - 1);
    }

    /**
     * Scans every dialog shown so far but only those still showing that have a txtMessage view. It
     * keeps the last match, so a dismissed earlier dialog with the same text is never returned.
     */
    private static Dialog waitForDialogSaying(String message) {
        Dialog[] found = new Dialog[1];
        Host.waitUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView text = d.isShowing() ? d.findViewById(R.id.txtMessage) : null;
                if (text != null && message.equals(text.getText().toString())) found[0] = d;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Typing into a field focuses it first; Robolectric's activity reports focus only when told. */
    private static void type(EditText field, String text) {
        field.requestFocus();
        shadowOf((Activity) field.getContext()).setCurrentFocus(field);
        field.setText(text);
    }

    /** Taps submit, reads the validation dialog it shows and closes it with OK. */
    private static String submitShows(AdvertiseWithUsActivity screen) {
        screen.findViewById(R.id.btn_submit).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
        dialog.findViewById(R.id.btnSubmit).performClick();
        // Checking that OK closed the dialog ensures the next submit's latest dialog is a new one.
        assertFalse(dialog.isShowing());
        return message;
    }

    /**
     * Reads the last URL the page's WebView was asked to load, as recorded by Robolectric's
     * shadow.
     */
    private static String shownUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    }
}
