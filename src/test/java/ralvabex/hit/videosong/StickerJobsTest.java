/*
 * Robolectric tests of the sticker flows. A first tap asks for storage and opens a pack creator,
 * and rows on the home screen and the sticker screen are then selected. The pack goes to the
 * messenger through a chooser and is read back through the content provider, packs survive a
 * restart, and a failed download is reported. The app keeps its sticker state in static fields,
 * which newProcess clears before each test. The helpers are used in order: stickerRow waits for
 * home's sections, openCreator or makePack answers the permission request and fills the creator,
 * tap selects rows, packSentFrom waits for the chooser, and reportedAfterResult returns the result
 * and reads the share report recorded by Host's server.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ralvabex.hit.videosong.WhatsappSticker.Sticker;
import ralvabex.hit.videosong.WhatsappSticker.StickerPack;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.StickerActivity;
import unnamed.AddStickerPackTask;
import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.CreateStickerPackTask;
import unnamed.StickerAdapter;
import unnamed.StickerPackManager;
import unnamed.StickerStorage;

@RunWith(RobolectricTestRunner.class)
public class StickerJobsTest {

    /**
     * Order matters: openCreator compares this array, as a list, with the permissions the app
     * requested, write before read.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

    /** Each test is a new process: the app's static sticker state starts empty, as it would. */
    @Before
    public void newProcess() {
        // These statics outlive any one activity. Each is reset in place, so a pack or selection
        // from the previous test cannot leak into the next.
        StickerPackManager.packs.clear();
        StickerAdapter.selected.clear();
        StickerAdapter.selectedIds = null;
        StickerActivity.selectedStickers.clear();
    }

    /**
     * With no storage permission and no pack, the first tap asks for storage and downloads the
     * tapped sticker as hitsong/sticker01.png. With an empty creator name, OK sets an error, keeps
     * the dialog open and stores no pack id. With a name, it creates "Hit Songs" and shows the
     * created message.
     */
    @Test
    public void homeFirstTapAsksStorageThenCreatorMakesAndSavesThePack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        RecyclerView row = stickerRow(home);
        Dialog creator = openCreator(home, () -> tap(row, 0));
        assertTrue(new File(Environment.getExternalStorageDirectory(), "hitsong/sticker01.png").length() > 0);

        EditText creatorName = creator.findViewById(R.id.edt_creatorName);
        creator.findViewById(R.id.tv_ok).performClick();
        assertEquals("Please Enter Creator Name", creatorName.getError().toString());
        assertTrue(creator.isShowing());
        assertEquals("", AppPrefs.getStickerPackId(home));

        creatorName.setText("Asha");
        creator.findViewById(R.id.tv_ok).performClick();
        assertFalse(creator.isShowing());
        String id = AppPrefs.getStickerPackId(home);
        assertEquals("Hit Songs", StickerPackManager.findPack(id).getName());
        assertNotNull(shownWithText(AppConstants.STICKER_PACK_CREATED_MESSAGE));

        // The pause/resume cycle must persist the pack: loadStickers reads stored packs, and the
        // first one carries the id AppPrefs holds.
        controller.pause().resume();
        assertEquals(id, StickerStorage.loadStickers(home).get(0).getIdentifier());
    }

    @Test
    public void homeSelectionGoesToTheMessengerAndTheShareIsReported() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Granted earlier (for example through "Share App"), but no pack exists yet.
        shadowOf(home.getApplication()).grantPermissions(STORAGE);
        RecyclerView row = stickerRow(home);
        String packId = makePack(home, () -> tap(row, 0));

        // Taps on rows 1, 2 and 2 toggle row 2 off again, which leaves one selected, a count of
        // "1", and row 2's mark hidden.
        tap(row, 1);
        tap(row, 2);
        tap(row, 2);
        assertEquals("1", MainActivity.stickerCountText.getText().toString());
        assertEquals(View.GONE, mark(row, 2));
        // Reselecting row 2 makes two selected, and the send button stays hidden. Row 3 makes
        // three, and the count, the mark and the button all show.
        tap(row, 2);
        assertEquals(View.GONE, MainActivity.whatsappButton.getVisibility());
        tap(row, 3);
        assertEquals("3", MainActivity.stickerCountText.getText().toString());
        assertEquals(View.VISIBLE, mark(row, 3));
        assertEquals(View.VISIBLE, MainActivity.whatsappButton.getVisibility());

        // Sending downloads the selected stickers and starts the chooser. It then hides the
        // progress dialog, empties the selection and hides both the button and the count.
        MainActivity.whatsappButton.performClick();
        Intent chooser = packSentFrom(home, packId);
        assertStickersAdded(home, "sticker02.png", "sticker03.png", "sticker04.png");
        assertFalse(StickerAdapter.progressDialog.isShowing());
        assertTrue(StickerAdapter.selected.isEmpty());
        assertEquals(View.GONE, MainActivity.whatsappButton.getVisibility());
        assertEquals(View.GONE, MainActivity.stickerCountText.getVisibility());

        // Rows 1 to 3 are files sticker02 to sticker04 and are reported as ids 302 to 304. They
        // are compared as a set because the report's order is not checked.
        assertEquals(new HashSet<>(Arrays.asList("302", "303", "304")), reportedAfterResult(home, chooser));
    }

    @Test
    public void messengerReadsTheAddedPackThroughTheStickerProvider() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        RecyclerView row = stickerRow(home);
        String packId = makePack(home, () -> tap(row, 0));
        tap(row, 1);
        tap(row, 2);
        tap(row, 3);
        MainActivity.whatsappButton.performClick();
        packSentFrom(home, packId);
        controller.pause().resume(); // back from the messenger
        StickerPackManager.packs.clear(); // the messenger may read from a new process

        ContentResolver resolver = home.getContentResolver();
        // The same authority that packSentFrom finds in the chooser's intent, so the messenger can
        // resolve it.
        Uri provider = Uri.parse("content://ralvabex.hit.videosong.WhatsAppLicensedCode.StickerContentProvider");
        // The metadata path has one row for the single pack. Its icon is the tray file
        // sticker01.png, which was downloaded when the pack was created from row 0.
        try (Cursor pack = resolver.query(Uri.withAppendedPath(provider, "metadata"), null, null, null, null)) {
            assertEquals(1, pack.getCount());
            pack.moveToFirst();
            assertEquals(packId, pack.getString(pack.getColumnIndexOrThrow("sticker_pack_identifier")));
            assertEquals("Hit Songs", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_name")));
            assertEquals("Asha", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_publisher")));
            assertEquals("sticker01.png", pack.getString(pack.getColumnIndexOrThrow("sticker_pack_icon")));
        }
        Set<String> files = new HashSet<>();
        // stickers/<pack id> lists one row per added sticker, collected as file names.
        try (Cursor stickers = resolver.query(Uri.withAppendedPath(provider, "stickers/" + packId), null, null, null, null)) {
            while (stickers.moveToNext()) {
                files.add(stickers.getString(stickers.getColumnIndexOrThrow("sticker_file_name")));
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("sticker02.png", "sticker03.png", "sticker04.png")), files);
        byte[] downloaded = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "hitsong/sticker03.png").toPath());
        assertTrue(downloaded.length > 0);
        try (InputStream in = resolver.openInputStream(Uri.withAppendedPath(provider, "stickers_asset/" + packId + "/sticker03.png"))) {
            assertArrayEquals(downloaded, in.readAllBytes());
        }
        // An unknown pack id gives an empty cursor, not an error or null.
        try (Cursor unknown = resolver.query(Uri.withAppendedPath(provider, "metadata/no-such-pack"), null, null, null, null)) {
            assertEquals(0, unknown.getCount());
        }
    }

    /**
     * Page 1 holds 9 stickers, and binding position 8, its last row, asks for page 2, which brings
     * the count to 12. Rows 0, 4 and 10 are selected, row 10 being on page 2. The first press of
     * add asks for storage and makes a pack, and the second sends files 01, 05 and 11, reported as
     * 301, 305 and 311.
     */
    @Test
    public void stickerScreenPagesThenAddsTheSelectionToThePack() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup stickers = (ViewGroup) stickerRow(home).getParent();
        // imgNext must start StickerActivity. The screen that is actually launched comes from the
        // navSticker click below.
        stickers.findViewById(R.id.imgNext).performClick();
        assertEquals(StickerActivity.class.getName(), Host.nextStarted(home).getComponent().getClassName());
        // The baseline count, so the assertions below look only at this screen's page requests.
        int asked = Host.server().calls("sticker_list_with_cat").size();
        home.findViewById(R.id.navSticker).performClick();
        // The stand-in answers under its own lock: holding it keeps a request waiting.
        StickerActivity screen;
        // Holding the server's lock while launching keeps the first page request unanswered. The
        // loop below then waits until that request has been recorded.
        synchronized (Host.server()) {
            screen = Host.launch(Host.nextStarted(home));
        }
        while (Host.server().calls("sticker_list_with_cat").size() == asked) {
            Thread.sleep(10);
        }
        RecyclerView list = screen.findViewById(R.id.rcStickerList);
        // Binding the last row of page 1 asks for page 2, once however often it is bound meanwhile.
        synchronized (Host.server()) {
            Host.waitUntil(() -> list.getAdapter() != null);
            RecyclerView.ViewHolder last = list.getAdapter().createViewHolder(list, 0);
            list.getAdapter().bindViewHolder(last, 8);
            list.getAdapter().bindViewHolder(last, 8);
        }
        Host.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // totalCount on the screen must agree with the 12 rows in the adapter.
        assertEquals(12, screen.totalCount);
        List<Map<String, String>> pages = Host.server().calls("sticker_list_with_cat");
        assertEquals(asked + 2, pages.size());
        assertEquals("1", pages.get(asked).get("page"));
        assertEquals("2", pages.get(asked + 1).get("page"));

        tap(list, 0);
        tap(list, 4);
        tap(list, 10);
        assertEquals(View.VISIBLE, mark(list, 10));
        assertEquals("3 Selected", ((TextView) screen.findViewById(R.id.txtSelectedCount)).getText().toString());
        View add = screen.findViewById(R.id.btnAddSticker);
        assertEquals(View.VISIBLE, add.getVisibility());
        // Without storage and a pack, the first press asks for storage and opens the creator.
        makePack(screen, add::performClick);
        // The second press, now with storage and a pack, adds the selection and shows the progress
        // dialog until the chooser is started.
        add.performClick();
        assertTrue(StickerActivity.progressDialog.isShowing());
        Intent chooser = packSentFrom(screen, AppPrefs.getStickerPackId(screen));
        assertFalse(StickerActivity.progressDialog.isShowing());
        assertStickersAdded(screen, "sticker01.png", "sticker05.png", "sticker11.png");
        assertEquals(new HashSet<>(Arrays.asList("301", "305", "311")), reportedAfterResult(screen, chooser));
    }

    /**
     * Destroying the home screen must save the pack. After the in-memory list is cleared, a new
     * home screen must reload it under the stored id with its name and tray image.
     */
    @Test
    public void packsSavedOnDestroyAreLoadedOnTheNextStart() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity home = controller.get();
        RecyclerView row = stickerRow(home);
        String packId = makePack(home, () -> tap(row, 0));
        controller.pause().stop().destroy();

        StickerPackManager.packs.clear(); // a new process
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        StickerPack pack = StickerPackManager.findPack(AppPrefs.getStickerPackId(again));
        assertEquals(packId, pack.getIdentifier());
        assertEquals("Hit Songs", pack.getName());
        File tray = new File(Environment.getExternalStorageDirectory(), "hitsong/sticker01.png");
        // trayImageUri is private and is read by reflection. After reloading it must be the file
        // Uri of the downloaded sticker01.png.
        assertEquals(Uri.fromFile(tray), ReflectionHelpers.getField(pack, "trayImageUri"));
    }

    @Test
    public void aStickerThatFailsToDownloadMakesNoPackAndIsNotAdded() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        File file = new File(Environment.getExternalStorageDirectory(), "hitsong/missing.png");
        file.getParentFile().mkdirs();
        String url = Host.server().baseUrl() + "missing.png"; // the server answers 404
        // The tray download fails, so no creator dialog may open and the network error toast is
        // shown.
        CreateStickerPackTask create = new CreateStickerPackTask(activity, file, "Hit Songs", url, "adapter");
        create.execute();
        Host.waitUntil(() -> create.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(shownWith(R.id.edt_creatorName));
        assertEquals(AppConstants.NETWORK_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());

        // The pack is registered directly in the manager and in prefs, so AddStickerPackTask has a
        // pack to add to.
        StickerPack pack = new StickerPack("pack-11", "Hit Songs", "Asha", Uri.fromFile(file), "", "", "", "", activity);
        StickerPackManager.addPack(pack);
        AppPrefs.setStickerPackId(activity, "pack-11");
        // Clearing toasts makes the later assertion see a toast from the add task, not the one
        // left by the create task.
        ShadowToast.reset();
        AddStickerPackTask add = new AddStickerPackTask(activity, file, "missing.png", url, "activity", 2, 0);
        add.execute();
        Host.waitUntil(() -> add.getStatus() == AsyncTask.Status.FINISHED);
        // The failed download must leave the pack's private sticker list empty.
        assertTrue(ReflectionHelpers.<List<Sticker>>getField(pack, "stickers").isEmpty());
        assertEquals(AppConstants.NETWORK_ERROR_MESSAGE, ShadowToast.getTextOfLatestToast());
    }

    /**
     * Waits until home has inflated all 8 sections. The fourth (index 3) must be "Filmy Stickers",
     * and its rcList is the row the tests tap. The paging test reaches imgNext through this row's
     * parent.
     */
    private static RecyclerView stickerRow(MainActivity home) {
        ViewGroup sections = home.findViewById(R.id.loutInflate);
        Host.waitUntil(() -> sections.getChildCount() == 8);
        assertEquals("Filmy Stickers", ((TextView) sections.getChildAt(3).findViewById(R.id.txtTitle)).getText().toString());
        return sections.getChildAt(3).findViewById(R.id.rcList);
    }

    /** The tap asks for storage (code 10); once it is granted the pack creator opens. */
    private static Dialog openCreator(Activity activity, Runnable tap) {
        // The tap must request code 10 with exactly the two storage permissions. They are granted
        // on the application before the callback, so checks made inside the callback see them.
        // Both results are 0, which is PERMISSION_GRANTED.
        tap.run();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(10, request.requestCode);
        assertEquals(Arrays.asList(STORAGE), Arrays.asList(request.requestedPermissions));
        shadowOf(activity.getApplication()).grantPermissions(STORAGE);
        activity.onRequestPermissionsResult(10, request.requestedPermissions, new int[]{0, 0});
        // A one-element array lets the lambda hand the found dialog out, because a lambda can only
        // capture effectively final locals.
        Dialog[] creator = new Dialog[1];
        Host.waitUntil(() -> (creator[0] = shownWith(R.id.edt_creatorName)) != null);
        return creator[0];
    }

    /**
     * Fills in a creator name and presses OK. It returns the pack id stored in AppPrefs, which is
     * empty when no pack was made.
     */
    private static String makePack(Activity activity, Runnable tap) {
        Dialog creator = openCreator(activity, tap);
        ((EditText) creator.findViewById(R.id.edt_creatorName)).setText("Asha");
        creator.findViewById(R.id.tv_ok).performClick();
        return AppPrefs.getStickerPackId(activity);
    }

    private static void tap(RecyclerView list, int position) {
        // Idling first lets pending layout settle. The second idle lays out after the scroll, so
        // the holder for the position exists. Without it, findViewHolderForAdapterPosition returns
        // null and the click throws.
        Host.idleFor(20);
        list.scrollToPosition(position);
        Host.idleFor(20);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The check mark of a row once its change animation is over. */
    private static int mark(RecyclerView list, int position) {
        // Idling 500 ms lets the change animation end, so the holder found for the position shows
        // the row's new state.
        Host.idleFor(500);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_mark).getVisibility();
    }

    /** Waits for the last sticker download, then checks the ENABLE_STICKER_PACK chooser sent for result 200. */
    private static Intent packSentFrom(Activity activity, String packId) {
        ShadowActivity.IntentForResult[] sent = new ShadowActivity.IntentForResult[1];
        // The storage request was started for result too (code 10); the chooser comes with 200.
        Host.waitUntil(() -> {
            // The loop body is empty on purpose: the condition takes the next result-started
            // intent and tests it. It skips any other code, such as the storage request's 10, and
            // those intents are dropped. When nothing with 200 is left, it returns false and
            // waitUntil retries.
            while ((sent[0] = shadowOf(activity).getNextStartedActivityForResult()) != null && sent[0].requestCode != 200) {
            }
            return sent[0] != null;
        });
        assertEquals(Intent.ACTION_CHOOSER, sent[0].intent.getAction());
        // The chooser wraps the messenger intent in EXTRA_INTENT. The pack id, authority and name
        // are read from that inner intent.
        Intent messenger = sent[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", messenger.getAction());
        assertEquals(packId, messenger.getStringExtra("sticker_pack_id"));
        assertEquals("ralvabex.hit.videosong.WhatsAppLicensedCode.StickerContentProvider", messenger.getStringExtra("sticker_pack_authority"));
        assertEquals("Hit Songs", messenger.getStringExtra("sticker_pack_name"));
        return sent[0].intent;
    }

    /** The files are in the hitsong folder and the stored pack holds one sticker each. */
    private static void assertStickersAdded(Activity activity, String... names) {
        // Reads the pack's private sticker list by reflection and compares names as sets, so order
        // is ignored and duplicates would collapse. Each name must also exist as a non-empty file
        // in the hitsong folder.
        StickerPack pack = StickerPackManager.findPack(AppPrefs.getStickerPackId(activity));
        Set<String> added = new HashSet<>();
        for (Sticker sticker : ReflectionHelpers.<List<Sticker>>getField(pack, "stickers")) {
            added.add(sticker.getName());
        }
        assertEquals(new HashSet<>(Arrays.asList(names)), added);
        for (String name : names) {
            assertTrue(name, new File(Environment.getExternalStorageDirectory(), "hitsong/" + name).length() > 0);
        }
    }

    /** Returns the messenger's result to the activity and gives the sticker ids it reports. */
    private static Set<String> reportedAfterResult(Activity activity, Intent chooser) {
        // Counting the earlier reports first means an older report cannot satisfy the wait, and
        // the entry at index before is the one this result caused. The ids arrive in one
        // comma-separated sticker_id field.
        int before = Host.server().calls("get_sticker_share_data").size();
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, null);
        Host.waitUntil(() -> Host.server().calls("get_sticker_share_data").size() > before);
        Map<String, String> call = Host.server().calls("get_sticker_share_data").get(before);
        assertEquals(Host.DEVICE_ID, call.get("device_id"));
        return new HashSet<>(Arrays.asList(call.get("sticker_id").split(",")));
    }

    /**
     * Returns the first showing dialog that contains the given view id, or null. The tests
     * recognise the pack creator by its name field.
     */
    private static Dialog shownWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Matches on the exact text of the platform's standard message view, as used by alert dialogs.
     * A dialog without that view is skipped.
     */
    private static Dialog shownWithText(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(android.R.id.message);
            if (dialog.isShowing() && message != null && text.equals(message.getText().toString())) {
                return dialog;
            }
        }
        return null;
    }
}
