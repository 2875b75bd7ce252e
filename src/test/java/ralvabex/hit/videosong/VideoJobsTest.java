/*
 * Robolectric tests of the video screens. They cover paging a category list with its ads, the
 * video cards, the all-videos list and an unknown category, and the details screen with its
 * player, rows, suggested apps, favourite and watch-later toggles, sharing and arc menu. They also
 * cover the saved favourite and watch-later lists. Every test first calls register, so the
 * settings the screens read are stored. Assertions check both the views and the requests that
 * Host.server() records per method name. drainStarted and nextStarted keep the queue of started
 * intents in step, so each check sees the intent caused by the click just made.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubePlayerView;
import com.google.gson.Gson;
import com.sa90.materialarcmenu.ArcMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import ralvabex.hit.videosong.activity.VideoListActivity;
import ralvabex.hit.videosong.activity.navMyFavoriteActivity;
import ralvabex.hit.videosong.activity.navWatchLaterActivity;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.ResponseModel;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.HitSongDatabase;
import unnamed.VideoAdapter;

@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * Passed as the videothumb extra. The saved-list and per-screen thumb checks compare stored
     * values against it.
     */
    private static final String THUMB = "http://127.0.0.1/images/video.png";

    @Test
    public void categoryListShowsPagesWithAdsAndLoadsMoreAtTheBottom() throws Exception {
        register();
        // The baseline, so the request counts asserted below are relative to this screen alone.
        int before = Host.server().calls("get_video_list").size();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                        .putExtra("id", "1").putExtra("name", "Romantic")).setup().get();
        LinearLayout pages = list.findViewById(R.id.inflate);
        // Each loaded page inflates one block into inflate. The first request carries cat_id 1 and
        // page 1.
        Host.waitUntil(() -> pages.getChildCount() == 1);
        assertEquals("1", lastCall("get_video_list").get("cat_id"));
        assertEquals("1", lastCall("get_video_list").get("page"));
        View page1 = pages.getChildAt(0);
        RecyclerView rows = page1.findViewById(R.id.rcListvideos);
        // Page 1's rows settle at 4 children: index 0 is a grid of two videos, and index 3 holds a
        // banner ad image.
        Host.waitUntil(() -> rows.getChildCount() == 4);
        assertEquals(2, inner(rows, 0).getAdapter().getItemCount());
        assertEquals("Tere Bina Love Song", text(inner(rows, 0).getChildAt(0), R.id.txtTitle));
        assertEquals("Dil Ki Baat", text(inner(rows, 0).getChildAt(1), R.id.txtTitle));
        ImageView banner = rows.getChildAt(3).findViewById(R.id.img_videodetail_ads);
        Host.waitUntil(() -> banner.getDrawable() != null);

        // The page's native ad is filled from the server. Install opens a view intent and reports
        // ad_click with ad 53 and the device id. Close hides the ad and records ad 53 in the
        // closed-ad table.
        View nativeAd = page1.findViewById(R.id.relativenative);
        assertEquals(View.VISIBLE, nativeAd.getVisibility());
        assertEquals("Karaoke Star", text(page1, R.id.texttitle));
        // Discards intents started earlier, so the next one read is the install click's.
        drainStarted(list);
        page1.findViewById(R.id.btninstall).performClick();
        Intent open = Host.nextStarted(list);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.karaokestar", open.getDataString());
        Host.waitUntil(() -> !Host.server().calls("ad_click").isEmpty());
        assertEquals("53", lastCall("ad_click").get("ad_id"));
        assertEquals(Host.DEVICE_ID, lastCall("ad_click").get("device_id"));
        page1.findViewById(R.id.imgclose).performClick();
        assertEquals(View.GONE, nativeAd.getVisibility());
        assertEquals(1, new HitSongDatabase(list).getCloseAd("53").getCount());

        NestedScrollView scroll = list.findViewById(R.id.mainnestedScroll);
        ConnectivityManager net = (ConnectivityManager) list.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = net.getActiveNetworkInfo();
        // With no active network, reaching the bottom shows the network error dialog and sends no
        // request, so the count stays at before + 1.
        shadowOf(net).setActiveNetworkInfo(null);
        scroll.scrollTo(0, 100000);
        assertEquals(AppConstants.networkErrorTitle, text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txtTitle));
        assertEquals(before + 1, Host.server().calls("get_video_list").size());
        shadowOf(net).setActiveNetworkInfo(online);
        // Scrolling to the top first makes the next scrollTo a real change of position. Scrolling
        // to the same offset again would change nothing.
        scroll.scrollTo(0, 0);
        scroll.scrollTo(0, 100000);
        Host.waitUntil(() -> pages.getChildCount() == 2);
        assertEquals("2", lastCall("get_video_list").get("page"));
        RecyclerView rows2 = pages.getChildAt(1).findViewById(R.id.rcListvideos);
        // Page 2 brings a single video. Scrolling further past the last page and idling must not
        // request a third page, leaving before + 2.
        assertEquals(1, rows2.getAdapter().getItemCount());
        scroll.scrollTo(0, 200000);
        Host.idleFor(500);
        assertEquals(before + 2, Host.server().calls("get_video_list").size());
    }

    @Test
    public void videoCardsHideTheirOwnSpinnerAndTheAdModelRowShowsTheBanner() throws Exception {
        register();
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                        .putExtra("id", "1").putExtra("name", "Romantic")).setup().get();
        LinearLayout pages = list.findViewById(R.id.inflate);
        Host.waitUntil(() -> pages.getChildCount() == 1);
        RecyclerView rows = pages.getChildAt(0).findViewById(R.id.rcListvideos);
        Host.waitUntil(() -> rows.getChildCount() == 4);
        View card = inner(rows, 0).getChildAt(0);
        Host.waitUntil(() -> ((ImageView) card.findViewById(R.id.imgBanner)).getDrawable() != null);
        // The card's own spinner is hidden once its image has loaded.
        assertEquals(View.GONE, card.findViewById(R.id.probr).getVisibility());

        // A list holding the page's ad model (the external advertisement) shows it as the banner.
        RecyclerView grid = inner(rows, 0);
        // The rows adapter's private category field holds the page's ad model. It is appended as
        // the third item of a new VideoAdapter, so row index 2 shows the banner, and its click
        // opens the ad's address.
        CategoryModel ad = ReflectionHelpers.getField(rows.getAdapter(), "category");
        ArrayList<CategoryModel> withAd = new ArrayList<>(ReflectionHelpers.<List<CategoryModel>>getField(grid.getAdapter(), "items"));
        withAd.add(ad);
        grid.setAdapter(new VideoAdapter(list, withAd, ad, "VideoList"));
        Host.waitUntil(() -> grid.getChildCount() == 3);
        ImageView banner = grid.getChildAt(2).findViewById(R.id.img_videodetail_ads);
        Host.waitUntil(() -> banner.getDrawable() != null);
        drainStarted(list);
        banner.performClick();
        assertEquals("https://ads.example/list", Host.nextStarted(list).getDataString());
    }

    /**
     * Without an id extra, the request sends no cat_id. Id 9 gets "No Videos Found" on screen plus
     * a dialog with the server's message.
     */
    @Test
    public void drawerVideosListsEveryVideoAndAnUnknownCategoryShowsTheMessage() throws Exception {
        register();
        VideoListActivity all = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                        .putExtra("name", "Videos")).setup().get();
        LinearLayout pages = all.findViewById(R.id.inflate);
        Host.waitUntil(() -> pages.getChildCount() == 1);
        assertNull(lastCall("get_video_list").get("cat_id"));

        VideoListActivity none = Robolectric.buildActivity(VideoListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoListActivity.class)
                        .putExtra("id", "9").putExtra("name", "Ghazal")).setup().get();
        View message = none.findViewById(R.id.txtMessage);
        Host.waitUntil(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("No Videos Found", ((TextView) message).getText().toString());
        assertEquals("No such category: 9", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txtMessage));

        // A page with no video list and an empty ad list adds an empty block without an ad.
        all.populateList(all, new Gson().fromJson("{\"currentPage\":\"2\",\"totalPages\":\"2\",\"totalItems\":\"6\","
                + "\"perPage\":\"6\",\"adsData\":[]}", ResponseModel.class));
        assertEquals(2, pages.getChildCount());
        assertEquals(View.GONE, pages.getChildAt(1).findViewById(R.id.relativenative).getVisibility());
    }

    @Test
    public void detailsCueTheVideoAndShowItsRowsAndUninstalledApps() throws Exception {
        register();
        // Registers one package as installed on the device before the details screen lists its
        // suggested apps. That row is then expected to hold 2.
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.lyricsfinder";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        // In this test build the player view is a TextView. Once a video is cued, its text is a
        // play sign followed by the video id.
        assertEquals("\u25B6 PtYgjmUhBel", text(details, R.id.youtube_view));
        assertEquals("Tere Bina Love Song", text(details, R.id.txtTitle));
        assertEquals("Note : Songs are streamed from YouTube and need an internet connection.", text(details, R.id.tv_note));
        ViewGroup info = details.findViewById(R.id.inflateinformation);
        // Three sections in order: related (7 items), more videos (12) and suggested apps (2). The
        // ad's container must be visible, and its click opens the detail ad's address.
        assertEquals(3, info.getChildCount());
        assertEquals("Related Video", text(info.getChildAt(0), R.id.txtTitle));
        assertEquals(7, list(info, 0).getAdapter().getItemCount());
        assertEquals("More Videos", text(info.getChildAt(1), R.id.txtTitle));
        assertEquals(12, list(info, 1).getAdapter().getItemCount());
        assertEquals("Suggested Apps", text(info.getChildAt(2), R.id.txtTitle));
        assertEquals(2, list(info, 2).getAdapter().getItemCount());
        ImageView ad = details.findViewById(R.id.img_video_ads);
        assertEquals(View.VISIBLE, ((View) ad.getParent()).getVisibility());
        Host.waitUntil(() -> ad.getDrawable() != null);
        drainStarted(details);
        ad.performClick();
        assertEquals("https://ads.example/detail", nextStarted(details).getDataString());
    }

    /**
     * Tapping the first related video switches the player and title to video 102 and requests its
     * details. Both lists then get new adapters, whose first related entry is now video 101. A
     * favourite press then stores 102.
     */
    @Test
    public void tappingARelatedVideoSwitchesItUntilTheClickLimit() throws Exception {
        register();
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        ViewGroup info = details.findViewById(R.id.inflateinformation);
        Host.waitUntil(() -> list(info, 0).getChildCount() > 0);
        int calls = Host.server().calls("get_video_detail").size();
        RecyclerView.Adapter related = list(info, 0).getAdapter(), more = list(info, 1).getAdapter();
        list(info, 0).getChildAt(0).performClick();
        TextView player = details.findViewById(R.id.youtube_view);
        assertEquals("\u25B6 31iEl2hpChY", player.getText().toString());
        assertEquals("Dil Ki Baat", text(details, R.id.txtTitle));
        Host.waitUntil(() -> Host.server().calls("get_video_detail").size() == calls + 1);
        assertEquals("102", lastCall("get_video_detail").get("video_id"));
        Host.waitUntil(() -> list(info, 0).getAdapter() != related && list(info, 1).getAdapter() != more
                && list(info, 0).getChildCount() > 0 && "Tere Bina Love Song".equals(text(list(info, 0).getChildAt(0), R.id.txtTitle)));
        details.findViewById(R.id.iv_favourite).performClick();
        assertEquals(1, new HitSongDatabase(details).getVideo("102", AppConstants.FAVOURITE).getCount());

        // Setting the click count equal to the share count puts it at the limit. The next tap
        // shows the Share prompt instead of switching, and the player keeps 102's id.
        AppPrefs.setClickCount(details, AppPrefs.getAppShareCount(details));
        list(info, 1).getChildAt(0).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("Share", text(prompt.findViewById(android.R.id.content), R.id.txtTitle));
        assertEquals("\u25B6 31iEl2hpChY", player.getText().toString());

        // The back icon at the limit shows the share prompt on the screen, which stays open.
        AppPrefs.setRandomClickCount(details, AppPrefs.getAppShareCount(details));
        details.findViewById(R.id.imgNavigation).performClick();
        // A second, newer dialog must be showing, and the screen must not finish.
        assertTrue(ShadowDialog.getLatestDialog() != prompt && ShadowDialog.getLatestDialog().isShowing());
        assertFalse(details.isFinishing());
    }

    /**
     * Each press toggles: the first inserts the video into the table, shows the add toast and the
     * active icon, and the second deletes it and restores the inactive state. Favourite and watch
     * later use separate tables.
     */
    @Test
    public void favouriteAndWatchLaterTogglesStoreTheVideo() throws Exception {
        register();
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        HitSongDatabase db = new HitSongDatabase(details);
        ImageView favourite = details.findViewById(R.id.iv_favourite);
        favourite.performClick();
        assertEquals("Add to Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_myfavorite_active, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(1, db.getVideo("101", AppConstants.FAVOURITE).getCount());
        favourite.performClick();
        assertEquals("Remove from Favourite", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_myfavorite, shadowOf(favourite.getDrawable()).getCreatedFromResId());
        assertEquals(0, db.getVideo("101", AppConstants.FAVOURITE).getCount());

        ImageView later = details.findViewById(R.id.iv_watchlater);
        later.performClick();
        assertEquals("Add to WatchList", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_watch_later_active, shadowOf(later.getDrawable()).getCreatedFromResId());
        assertEquals(1, db.getVideo("101", AppConstants.WATCH_LATER).getCount());
        later.performClick();
        assertEquals("Remove from WatchList", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getVideo("101", AppConstants.WATCH_LATER).getCount());
    }

    /**
     * Two details screens exist at once, the second with a different thumb. Favouriting on the
     * first must store the first screen's THUMB, so the thumb is held per screen.
     */
    @Test
    public void eachScreenKeepsItsOwnThumbAndARestoredPlayer() throws Exception {
        register();
        VideoDetailsActivity first = details("101", "Tere Bina Love Song");
        VideoDetailsActivity second = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class).putExtra("videotitle", "Dil Ki Baat")
                        .putExtra("videoid", "102").putExtra("videothumb", "http://127.0.0.1/images/other.png")).create().get();
        // A player restored after a re-creation reports wasRestored.
        YouTubePlayerView view = second.findViewById(R.id.youtube_view);
        // The view is passed in both the provider and the player positions, with wasRestored true.
        // The player text must still appear.
        second.onInitializationSuccess(view, view, true);
        Host.waitUntil(() -> view.getText().length() > 0);
        first.findViewById(R.id.iv_favourite).performClick();
        Cursor saved = new HitSongDatabase(first).getVideoList(AppConstants.FAVOURITE);
        assertTrue(saved.moveToFirst());
        assertEquals(THUMB, saved.getString(saved.getColumnIndex("video_thumb")));
    }

    @Test
    public void savedListsOpenAndRemoveVideosAndAskForAnAdWhenEmpty() throws Exception {
        register();
        savedList(navMyFavoriteActivity.class, AppConstants.FAVOURITE, R.id.rc_favourite);
        savedList(navWatchLaterActivity.class, AppConstants.WATCH_LATER, R.id.rc_watchlist);
    }

    /**
     * Inserts videos 101 and 102, which are listed in that order. Tapping 102 opens details with
     * its id, title and thumb. The iv_favourite button removes a row from whichever table is
     * given. When the list becomes empty, the message shows and a display_ad request with ad_type
     * 3 fills the nativead container.
     */
    private static void savedList(Class<? extends Activity> screen, String table, int listId) {
        HitSongDatabase db = new HitSongDatabase(RuntimeEnvironment.getApplication());
        db.insertVideo("101", "Tere Bina Love Song", THUMB, table);
        db.insertVideo("102", "Dil Ki Baat", THUMB, table);
        Activity saved = Robolectric.buildActivity(screen).setup().get();
        RecyclerView list = saved.findViewById(listId);
        Host.waitUntil(() -> list.getChildCount() == 2);
        assertEquals("Dil Ki Baat", text(list.getChildAt(1), R.id.txtTitle));
        drainStarted(saved);
        list.getChildAt(1).performClick();
        Intent open = Host.nextStarted(saved);
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("102", open.getStringExtra("videoid"));
        assertEquals("Dil Ki Baat", open.getStringExtra("videotitle"));
        assertEquals(THUMB, open.getStringExtra("videothumb"));

        list.getChildAt(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(0, db.getVideo("101", table).getCount());
        Host.waitUntil(() -> list.getChildCount() == 1);
        // The baseline, so the entry at index ads is the request made once the list became empty.
        int ads = Host.server().calls("display_ad").size();
        list.getChildAt(0).findViewById(R.id.iv_favourite).performClick();
        assertEquals(View.VISIBLE, saved.findViewById(R.id.txtMessage).getVisibility());
        ViewGroup nativeAd = saved.findViewById(R.id.nativead);
        Host.waitUntil(() -> nativeAd.getChildCount() == 1);
        assertEquals("3", Host.server().calls("display_ad").get(ads).get("ad_type"));
        assertEquals("Karaoke Star", text(nativeAd, R.id.texttitle));
    }

    /**
     * The share icon reports is_video 1 with the video id and device id. The chooser's inner
     * intent then carries the video's watch link, a blank line and the stored share message.
     */
    @Test
    public void shareIconSharesTheVideosYouTubeLink() throws Exception {
        register();
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        drainStarted(details);
        details.findViewById(R.id.iv_share).performClick();
        Intent chooser = nextStarted(details);
        Map<String, String> call = lastCall("get_app_share_data");
        assertEquals("1", call.get("is_video"));
        assertEquals("101", call.get("video_id"));
        assertEquals(Host.DEVICE_ID, call.get("device_id"));
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Video : https://www.youtube.com/watch?v=PtYgjmUhBel\n \n" + AppPrefs.getAppShareMessage(details),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The tap reports the visit with app id 41 and the device id, then opens the suggested app's
     * page with a view intent.
     */
    @Test
    public void suggestedAppTapReportsTheVisitThenOpensTheApp() throws Exception {
        register();
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        RecyclerView apps = list(details.findViewById(R.id.inflateinformation), 2);
        Host.waitUntil(() -> apps.getChildCount() > 0);
        drainStarted(details);
        apps.getChildAt(0).performClick();
        Intent open = nextStarted(details);
        Map<String, String> visit = lastCall("get_app_suggest_visit_data");
        assertEquals("41", visit.get("suggested_app_id"));
        assertEquals(Host.DEVICE_ID, visit.get("device_id"));
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.ringtonemaker", open.getDataString());
    }

    @Test
    public void arcMenuSharesTheAppMailsUsAndGoesBack() throws Exception {
        register();
        VideoDetailsActivity details = details("101", "Tere Bina Love Song");
        ArcMenu menu = details.findViewById(R.id.arcMenu);
        View share = details.findViewById(R.id.imgShare);
        // The last child of the arc menu opens it and makes imgShare visible. The share click
        // closes it again.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        assertEquals(View.VISIBLE, share.getVisibility());
        drainStarted(details);
        share.performClick();
        assertEquals(View.GONE, share.getVisibility());
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        Host.waitUntil(() -> shadowOf(details).getLastRequestedPermission() != null);
        // Sharing the app asks for storage with code 103 and reports is_video 0 before any result
        // arrives.
        assertEquals(103, shadowOf(details).getLastRequestedPermission().requestCode);
        drainStarted(details);
        assertEquals("0", lastCall("get_app_share_data").get("is_video"));
        // An interrupted request delivers empty results.
        details.onRequestPermissionsResult(103, new String[0], new int[0]);
        assertEquals("permission denied.", text(ShadowDialog.getLatestDialog().findViewById(android.R.id.content), R.id.txtMessage));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        details.onRequestPermissionsResult(103, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Intent chooser = nextStarted(details);
        Intent app = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppPrefs.getAppShareMessage(details), app.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(app.getData() != null);

        // The menu is reopened for the remaining actions. Contact starts a send intent with the
        // inquiry subject, and imgVideo finishes the screen.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        details.findViewById(R.id.imgContactUs).performClick();
        Intent mail = Host.nextStarted(details);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("Hit Songs Inquiry", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        details.findViewById(R.id.imgVideo).performClick();
        assertTrue(details.isFinishing());
    }

    /** Runs the launcher's registration, which stores the settings the screens read. */
    private static void register() {
        // Idles 100 ms per check until the splash starts its next screen, which is not launched.
        // The settings the splash stores are what the later screens read.
        Activity splash = Robolectric.buildActivity(SpleshScreenActivity.class).setup().get();
        Host.waitUntil(() -> {
            Host.idleFor(100);
            return Host.nextStarted(splash) != null;
        });
    }

    /** Opens the details screen as a video tile does and waits until the player cues the video. */
    private static VideoDetailsActivity details(String id, String title) {
        // Uses the extras a video tile sends: videotitle, videoid and videothumb. It waits until
        // the player text shows the cued video.
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class)
                        .putExtra("videotitle", title).putExtra("videoid", id).putExtra("videothumb", THUMB))
                .setup().get();
        TextView player = details.findViewById(R.id.youtube_view);
        Host.waitUntil(() -> player.getText().length() > 0);
        return details;
    }

    /**
     * Waits through waitUntil for intents started after background work. The array carries the
     * value out of the lambda.
     */
    private static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> (next[0] = Host.nextStarted(activity)) != null);
        return next[0];
    }

    /**
     * The empty body is on purpose: each check discards one pending started intent until none is
     * left.
     */
    private static void drainStarted(Activity activity) {
        while (Host.nextStarted(activity) != null) {
        }
    }

    /**
     * Returns the most recent recorded request for the method. With none recorded, get(-1) throws.
     */
    private static Map<String, String> lastCall(String method) {
        List<Map<String, String>> calls = Host.server().calls(method);
        return calls.get(calls.size() - 1);
    }

    /**
     * Each row of the page list holds a nested rcListvideo grid of video cards.
     */
    private static RecyclerView inner(RecyclerView rows, int index) {
        return rows.getChildAt(index).findViewById(R.id.rcListvideo);
    }

    /**
     * Each details section holds its items in an rcList.
     */
    private static RecyclerView list(ViewGroup info, int index) {
        return info.getChildAt(index).findViewById(R.id.rcList);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
