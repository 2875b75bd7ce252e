/*
 * Drives the app's home screen under Robolectric against the local API server that Host starts.
 * Each test first runs the launcher with register() until it asks to open home. It then builds
 * MainActivity with home() from that intent and waits for the eight sections. tap() clicks a view,
 * runs the pending main-looper work and returns the intent the activity asked for, so assertions
 * check the target screen and its extras without starting it. Settings written through AppPrefs
 * between register() and home() steer which dialogs and drawer entries appear. shown() finds those
 * dialogs, and slide() moves the drawer by drawing frames.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.AdvertiseWithUsActivity;
import ralvabex.hit.videosong.activity.CastDetailsActivity;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.activity.StickerActivity;
import ralvabex.hit.videosong.activity.TopCastListActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.activity.navDisclaimerActivity;
import ralvabex.hit.videosong.activity.navMyFavoriteActivity;
import ralvabex.hit.videosong.activity.navPrivacyPolicyActivity;
import ralvabex.hit.videosong.activity.navSettingActivity;
import ralvabex.hit.videosong.activity.navWatchLaterActivity;
import unnamed.AppPrefs;
import unnamed.HitSongDatabase;

/** The jobs of the home screen, from the launcher against the API stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The exact text the welcome dialog must show; assertEquals compares it whole, so a change to
     * the policy text the app gets must be mirrored here.
     */
    private static final String POLICY = "Welcome to Hit Songs! Videos are played from YouTube; we do not host any video.";

    @Test
    public void homeFeedShowsEverySectionInServerOrderAndEachTapOpensItsScreen() throws Exception {
        // Child 0 of the sections holds the banner slider, children 1 to 6 hold the titled
        // sections and child 7 holds the ad banner; home() has already waited for all eight.
        MainActivity home = home(register()).get();
        ViewGroup sections = home.findViewById(R.id.loutInflate);
        assertNotNull(sections.getChildAt(0).findViewById(R.id.pager_container));
        // These are parallel arrays indexed by section: entry i describes child i + 1, because
        // child 0 is the slider.
        String[] titles = {"Categories", "Top Actors", "Filmy Stickers", "Romantic Hits", "Top Actresses", "Best of Aarav Khanna"};
        String[] firstItems = {"Romantic", "Aarav Khanna", "Kitne Aadmi The", "Tere Bina Love Song", "Meera Kapoor", "Tere Bina Love Song"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], text(sections.getChildAt(i + 1), R.id.txtTitle));
            ViewGroup row = sections.getChildAt(i + 1).findViewById(R.id.rcList);
            // Rows and their images fill in as replies and downloads arrive, so the loop waits for
            // a second item and a drawn first image before reading titles.
            Host.waitUntil(() -> row.getChildCount() > 1 && image(row.getChildAt(0), R.id.imgBanner));
            assertEquals(firstItems[i], text(row.getChildAt(0), R.id.txtTitle));
        }
        // The second tile of the Categories row confirms that order is kept beyond the first item.
        assertEquals("Party", text(((ViewGroup) sections.getChildAt(1).findViewById(R.id.rcList)).getChildAt(1), R.id.txtTitle));
        Host.waitUntil(() -> image(sections.getChildAt(7), R.id.img_advertisement));
        // The Categories section offers no "see all" arrow, while the arrows of sections 2 to 6
        // are tapped below.
        assertEquals(View.GONE, sections.getChildAt(1).findViewById(R.id.imgNext).getVisibility());

        // The "see all" arrows.
        Intent next = tap(home, sections.getChildAt(2).findViewById(R.id.imgNext));
        assertScreen(TopCastListActivity.class, next);
        assertEquals("actor", next.getStringExtra("cast_type"));
        assertEquals("actress", tap(home, sections.getChildAt(5).findViewById(R.id.imgNext)).getStringExtra("cast_type"));
        assertScreen(StickerActivity.class, tap(home, sections.getChildAt(3).findViewById(R.id.imgNext)));
        next = tap(home, sections.getChildAt(4).findViewById(R.id.imgNext));
        assertScreen(VideoListActivity.class, next);
        // The Romantic Hits section carries category id "1", the same id as the Romantic tile
        // opened further down.
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("Romantic Hits", next.getStringExtra("name"));
        // Section 6 lists one actor's videos, so its arrow opens that actor's details with id 21.
        next = tap(home, sections.getChildAt(6).findViewById(R.id.imgNext));
        assertScreen(CastDetailsActivity.class, next);
        assertEquals("21", next.getStringExtra("CastId"));
        assertEquals("Aarav Khanna", next.getStringExtra("Casttitle"));

        // A category tile, an actor, a video card and the ad banner.
        next = tap(home, firstItem(sections, 1));
        assertScreen(VideoListActivity.class, next);
        assertEquals("1", next.getStringExtra("id"));
        assertEquals("Romantic", next.getStringExtra("name"));
        next = tap(home, firstItem(sections, 5).findViewById(R.id.loutMain));
        assertScreen(CastDetailsActivity.class, next);
        assertEquals("25", next.getStringExtra("CastId"));
        assertEquals("Meera Kapoor", next.getStringExtra("Casttitle"));
        next = tap(home, firstItem(sections, 4).findViewById(R.id.layoutmain));
        assertScreen(VideoDetailsActivity.class, next);
        assertEquals("101", next.getStringExtra("videoid"));
        assertEquals("Tere Bina Love Song", next.getStringExtra("videotitle"));
        // The ad banner opens its link directly; only the intent's data is checked, not the
        // screen.
        assertEquals("https://ads.example/home", tap(home, sections.getChildAt(7).findViewById(R.id.img_advertisement)).getDataString());
    }

    @Test
    public void bannerSliderShowsItsPagesAndATapOpensTheVideoOrTheRedirect() throws Exception {
        MainActivity home = home(register()).get();
        View slider = ((ViewGroup) home.findViewById(R.id.loutInflate)).getChildAt(0);
        ViewGroup pager = slider.findViewById(R.id.overlap_pager);
        // Both pages must exist and have drawn their images before the banners can be told apart
        // and tapped.
        Host.waitUntil(() -> pager.getChildCount() == 2 && image(pager.getChildAt(0), R.id.imgBanner)
                && image(pager.getChildAt(1), R.id.imgBanner));
        // Pages are picked by their button label, so the test does not depend on the order the
        // pager lays them out in.
        View video = page(pager, "Play Now"), redirect = page(pager, "Listen");
        assertEquals(View.VISIBLE, video.findViewById(R.id.btnPlay).getVisibility());

        Intent next = tap(home, video.findViewById(R.id.imgBanner));
        assertScreen(VideoDetailsActivity.class, next);
        assertEquals("101", next.getStringExtra("videoid"));
        assertEquals("Tere Bina Love Song", next.getStringExtra("videotitle"));
        // The thumbnail URL contains the port the local server took at start, so only its path
        // suffix is fixed.
        assertTrue(next.getStringExtra("videothumb").endsWith("/images/banner.png"));
        next = tap(home, redirect.findViewById(R.id.btnPlay));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://music.example/new-album", next.getDataString());
    }

    @Test
    public void drawerEntriesOpenTheirScreensAndCloseTheDrawer() throws Exception {
        MainActivity home = home(register()).get();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout);
        assertEquals(View.VISIBLE, home.findViewById(R.id.navSubscribe).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.navplayonlinegame).getVisibility());

        // Each pair holds a drawer view id and the screen it must open; the loop reopens the
        // drawer each time because closed() asserts that the tap shut it.
        Object[][] entries = {
                {R.id.navMyFavorite, navMyFavoriteActivity.class}, {R.id.navWatchLater, navWatchLaterActivity.class},
                {R.id.navVideos, VideoListActivity.class}, {R.id.navCast, TopCastListActivity.class},
                {R.id.navSetting, navSettingActivity.class}, {R.id.navSticker, StickerActivity.class},
                {R.id.navPrivacyPolicy, navPrivacyPolicyActivity.class}, {R.id.navDisclaimer, navDisclaimerActivity.class}};
        for (Object[] entry : entries) {
            openDrawer(home, drawer);
            Intent next = tap(home, home.findViewById((Integer) entry[0]));
            assertScreen((Class<?>) entry[1], next);
            closed(home, drawer);
        }

        // The entries that run a job: share asks for storage (71), rate and subscribe show their dialogs, contact mails.
        openDrawer(home, drawer);
        tap(home, home.findViewById(R.id.navShareApp));
        // The share entry requests a permission instead of starting a screen; Robolectric records
        // the request code of the last request.
        assertEquals(71, shadowOf(home).getLastRequestedPermission().requestCode);
        closed(home, drawer);
        openDrawer(home, drawer);
        tap(home, home.findViewById(R.id.navRateApp));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.icon_rateApp));
        closed(home, drawer);
        openDrawer(home, drawer);
        tap(home, home.findViewById(R.id.navSubscribe));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.edt_email));
        closed(home, drawer);
        openDrawer(home, drawer);
        assertEquals("Hit Songs Inquiry", tap(home, home.findViewById(R.id.navContactUs)).getStringExtra(Intent.EXTRA_SUBJECT));
        closed(home, drawer);

        openDrawer(home, drawer);
        assertEquals("https://games.example/play", tap(home, home.findViewById(R.id.navplayonlinegame)).getDataString());
        closed(home, drawer);
        openDrawer(home, drawer);
        assertScreen(AdvertiseWithUsActivity.class, tap(home, home.findViewById(R.id.navAd_With_Us)));
        closed(home, drawer);

        // Back closes the open drawer before anything else.
        openDrawer(home, drawer);
        // With the drawer open, Back only closes it: the activity keeps running and no exit toast
        // is shown.
        home.onBackPressed();
        closed(home, drawer);
        assertFalse(home.isFinishing());
        assertNull(ShadowToast.getTextOfLatestToast());

        // With the settings saying "no", Subscribe and the game entry are hidden.
        Activity splash = register();
        AppPrefs.setSubscribePopup(splash, "no");
        AppPrefs.setSettingValue(splash, "no");
        MainActivity again = home(splash).get();
        assertEquals(View.GONE, again.findViewById(R.id.navSubscribe).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.navplayonlinegame).getVisibility());
    }

    @Test
    public void shareDialogShowsAtTheShareCountAndItsCloseResetsTheCount() throws Exception {
        MainActivity home = home(register()).get();
        // Child 4 is the Romantic Hits section; its arrow gives a tap that can be repeated and
        // that raises the click count.
        View arrow = ((ViewGroup) home.findViewById(R.id.loutInflate)).getChildAt(4).findViewById(R.id.imgNext);
        // Five taps raise the count from 1 to 5 with no dialog; the sixth tap is the one that
        // brings up the share dialog.
        for (int i = 1; i <= 5; i++) {
            tap(home, arrow);
            assertEquals(i, AppPrefs.getRandomClickCount(home));
        }
        assertNull(shown(home, R.id.txt_counter));
        tap(home, arrow);
        Dialog share = shown(home, R.id.txt_counter);
        assertEquals("Share", text(share.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals("Enjoying Hit Songs? Share it with your friends.", text(share.getWindow().getDecorView(), R.id.txtMessage));
        // app_share_close_popup is 5000 ms: the countdown runs, then the close icon appears.
        Host.idleFor(4000);
        // At 4000 ms the countdown is still running and the close icon stays hidden.
        assertTrue(text(share.getWindow().getDecorView(), R.id.txt_counter).startsWith("seconds remaining : "));
        assertEquals(View.GONE, share.findViewById(R.id.iv_close).getVisibility());
        // A further 1100 ms passes the 5000 ms mark, so the counter hides and the close icon can
        // be clicked.
        Host.idleFor(1100);
        assertEquals(View.GONE, share.findViewById(R.id.txt_counter).getVisibility());
        share.findViewById(R.id.iv_close).performClick();
        assertFalse(share.isShowing());
        // Closing the dialog puts the count back to 0, so five more taps are needed before it
        // shows again.
        assertEquals(0, AppPrefs.getRandomClickCount(home));
    }

    @Test
    public void updateDialogShowsForAForcedUpdateOfAnotherVersion() throws Exception {
        // The dialog needs both a forced-update flag and a stored version that differs from the
        // installed one.
        Activity splash = register();
        AppPrefs.setForceUpdate(splash, "yes");
        AppPrefs.setCurrentAppVersion(splash, "2.0");
        MainActivity home = home(splash).get();
        Dialog update = shown(home, R.id.tv_webUpdateContent);
        assertTrue(text(update.getWindow().getDecorView(), R.id.tv_webUpdateContent).startsWith("A new version is out."));
        assertEquals(View.GONE, update.findViewById(R.id.imgclose).getVisibility());
        // While the update is forced, Back is swallowed and the dialog stays on screen.
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(update.isShowing());
        Intent next = tap(home, update.findViewById(R.id.btn_ok));
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=ralvabex.hit.videosong", next.getDataString());

        // "no" shows the close icon, and Back closes the dialog.
        splash = register();
        AppPrefs.setForceUpdate(splash, "no");
        AppPrefs.setCurrentAppVersion(splash, "2.0");
        home = home(splash).get();
        update = shown(home, R.id.tv_webUpdateContent);
        assertEquals(View.VISIBLE, update.findViewById(R.id.imgclose).getVisibility());
        update.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(update.isShowing());

        // The installed version itself shows nothing.
        splash = register();
        AppPrefs.setForceUpdate(splash, "yes");
        // No version is written here, so the version stored by registration is the one compared.
        assertNull(shown(home(splash).get(), R.id.tv_webUpdateContent));
    }

    @Test
    public void welcomeShowsTheAppPolicyOnTheFirstHomeLoadOnly() throws Exception {
        // The welcome dialog is recognised by its submit button.
        Dialog welcome = shown(home(register()).get(), R.id.btnSubmit);
        assertEquals("Hit Songs", text(welcome.getWindow().getDecorView(), R.id.txtTitle));
        assertEquals(POLICY, text(welcome.getWindow().getDecorView(), R.id.txtMessage));
        welcome.findViewById(R.id.btnSubmit).performClick();
        assertFalse(welcome.isShowing());
        // Submitting stores "true" as the notification setting, and that value is what the next
        // home load checks.
        assertEquals("true", AppPrefs.getNotification(welcome.getContext()));

        // Settings persist across activities within the test, so a second registration and home
        // load show no welcome.
        assertNull(shown(home(register()).get(), R.id.btnSubmit));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeavesHome() throws Exception {
        MainActivity home = home(register()).get();
        home.onBackPressed();
        assertEquals("Touch again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2100 ms is past the two-second window, so the next Back starts a new window; reset()
        // clears the old toast so the next assertion sees a new one.
        Host.idleFor(2100);
        ShadowToast.reset();
        home.onBackPressed();
        assertEquals("Touch again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // This second Back comes within the window and finishes home.
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeShowsItsDisplayAdsAndAnInstallTapIsReported() throws Exception {
        Activity splash = register();
        // The number of earlier ad calls is taken first, so that the subList below covers only the
        // calls this home made.
        int adCalls = Host.server().calls("display_ad").size();
        ActivityController<MainActivity> controller = home(splash);
        MainActivity home = controller.get();
        // The resume asks for type 2 (Banner 52 and Native 53); the delayed request for type 1 (Full Page 51).
        Dialog[] fullPage = new Dialog[1];
        // A one-element array lets the lambda keep the dialog it found, since a lambda cannot
        // assign a local variable.
        Host.waitUntil(() -> (fullPage[0] = shown(home, R.id.adbtninstall)) != null);
        List<Map<String, String>> calls = Host.server().calls("display_ad");
        calls = calls.subList(adCalls, calls.size());
        assertTrue(calls.stream().anyMatch(c -> "2".equals(c.get("ad_type"))));
        assertTrue(calls.stream().anyMatch(c -> "1".equals(c.get("ad_type"))));
        assertEquals("Music Player Pro", text(fullPage[0].getWindow().getDecorView(), R.id.adtexttitle));
        ViewGroup banner = home.findViewById(R.id.bannerad), nativeAd = home.findViewById(R.id.nativead);
        assertEquals("Ringtones Plus", text(banner, R.id.texttitle));
        assertEquals(View.VISIBLE, banner.findViewById(R.id.relativebanner).getVisibility());
        assertEquals("Karaoke Star", text(nativeAd, R.id.texttitle));

        // Install reports the click and opens the store link.
        int clicks = Host.server().calls("ad_click").size();
        Intent next = tap(home, nativeAd.findViewById(R.id.btninstall));
        assertEquals("https://play.google.com/store/apps/details?id=com.example.karaokestar", next.getDataString());
        // The click is reported in the background, after the store intent has already been
        // started.
        Host.waitUntil(() -> Host.server().calls("ad_click").size() > clicks);
        Map<String, String> click = Host.server().calls("ad_click").get(clicks);
        assertEquals("53", click.get("ad_id"));
        assertEquals(Host.DEVICE_ID, click.get("device_id"));

        // A closed banner is recorded and stays hidden when the next resume shows it again.
        // The first close on a new day also clears the closes of earlier days.
        home.getSharedPreferences("todaydate", 0).edit().putString("date", "01-01-2000").commit();
        // The stored date and a close record for ad 51 are both set to an earlier day, so this
        // close is the first one of a new day; the record count checked below shows the older
        // close is cleared.
        new HitSongDatabase(home).insertCloseAd("51", "1", "01-01-2000");
        // A reference to the current banner view is kept, so the wait below can tell when the
        // resume has replaced it.
        View closed = banner.getChildAt(0);
        closed.findViewById(R.id.imgclose).performClick();
        assertEquals(View.GONE, closed.findViewById(R.id.relativebanner).getVisibility());
        assertEquals(0, new HitSongDatabase(home).getCloseAd("51").getCount());
        // Pause and resume bring a new banner request, and the recorded close must keep the banner
        // hidden.
        controller.pause().resume();
        Host.waitUntil(() -> banner.getChildCount() == 1 && banner.getChildAt(0) != closed);
        assertEquals(View.GONE, banner.findViewById(R.id.relativebanner).getVisibility());
    }

    /** Runs the launcher until registration has stored the settings and home is about to open. */
    private static Activity register() {
        // setup() creates, starts and resumes the splash. Each pass of the loop then advances 100
        // ms of looper time so its delayed steps run. peek leaves the started intent in place for
        // home() to consume.
        Activity splash = Robolectric.buildActivity(SpleshScreenActivity.class).setup().get();
        Host.waitUntil(() -> {
            Host.idleFor(100);
            return shadowOf(splash).peekNextStartedActivity() != null;
        });
        return splash;
    }

    /** Opens home with the intent the splash started and waits for its eight sections. */
    private static ActivityController<MainActivity> home(Activity splash) {
        // getNextStartedActivity removes the intent it returns, so each splash can feed only one
        // home().
        Intent intent = Host.nextStarted(splash);
        assertScreen(MainActivity.class, intent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        ViewGroup sections = controller.get().findViewById(R.id.loutInflate);
        // Eight children: the slider, six sections and the ad banner.
        Host.waitUntil(() -> sections.getChildCount() == 8);
        return controller;
    }

    private static Intent tap(Activity activity, View view) {
        // performClick returns true only when a listener handled the click, so a tap on a view
        // with no listener fails at once.
        assertTrue(view.performClick());
        // idleFor(0) runs the tasks already due, such as those posted by the click, before the
        // started intent is read.
        Host.idleFor(0);
        return Host.nextStarted(activity);
    }

    private static void openDrawer(MainActivity home, DrawerLayout drawer) {
        home.findViewById(R.id.imgNavigation).performClick();
        slide(home);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    private static void closed(MainActivity home, DrawerLayout drawer) {
        slide(home);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    /** Draws the screen frame by frame for a second: the drawer slides in its draw passes. */
    private static void slide(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the window's size, and 60 passes of 17 ms advance about one second of
        // frames, enough for the drawer's slide to finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            Host.idleFor(17);
            screen.draw(canvas);
        }
    }

    /** The showing dialog of this screen holding a view with this id, or null. */
    private static Dialog shown(Activity owner, int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The dialog's context wraps its activity, and the shown list keeps dialogs from
            // earlier activities of the same test, so the base context restricts the match to this
            // screen.
            if (dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == owner
                    && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static View page(ViewGroup pager, String button) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (button.equals(text(pager.getChildAt(i), R.id.btnPlay))) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page " + button);
    }

    private static View firstItem(ViewGroup sections, int section) {
        return ((ViewGroup) sections.getChildAt(section).findViewById(R.id.rcList)).getChildAt(0);
    }

    private static boolean image(View parent, int id) {
        // A null drawable means the image has not been downloaded and set yet.
        return ((ImageView) parent.findViewById(id)).getDrawable() != null;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void assertScreen(Class<?> screen, Intent intent) {
        // Screens are compared by class name, because an intent's component holds only the name.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }
}
