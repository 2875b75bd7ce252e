/*
 * Robolectric tests for the cast list, cast details and search screens, and for their failure
 * replies. Screens are launched from home or straight from intents. The tests wait on adapter
 * counts and bound rows, because pages load asynchronously and more pages are requested as rows
 * are bound or the view scrolls. castListCalls reduces the recorded get_cast_list requests to
 * "type page" strings so paging can be checked exactly.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.CastDetailsActivity;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SearchVideoActivity;
import ralvabex.hit.videosong.activity.TopCastListActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;

@RunWith(RobolectricTestRunner.class)
public class CastAndSearchJobsTest {

    @Test
    public void topCastListFromHomeArrowAndDrawerPagesOnceAndOpensCastDetails() throws Exception {
        MainActivity home = home();
        // Requests made while home loaded are skipped by starting from this index.
        int before = Host.server().calls("get_cast_list").size();
        ViewGroup sections = home.findViewById(R.id.loutInflate);
        // Section 2 is the top-actors row. Its arrow opens the list with cast_type "actor".
        sections.getChildAt(2).findViewById(R.id.imgNext).performClick();
        Intent arrow = Host.nextStarted(home);
        assertEquals("actor", arrow.getStringExtra("cast_type"));
        TopCastListActivity list = Host.launch(arrow);
        RecyclerView rows = list.recyclerView;
        // 4 actors, 3 a page: binding the last row of page 1 brings page 2, and nothing more.
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 4
                && row(rows, 3) != null && image(row(rows, 0), R.id.imgBanner));
        assertEquals("Aarav Khanna", text(row(rows, 0), R.id.txtTitle));
        assertEquals("9 Videos", text(row(rows, 0), R.id.txtVideoCount));
        assertEquals("Rohan Verma", text(row(rows, 2), R.id.txtTitle));
        assertEquals("No Videos", text(row(rows, 2), R.id.txtVideoCount));
        // Only two requests follow, page 1 and page 2, so binding the last row of the final page
        // requests nothing more.
        assertEquals(List.of("actor 1", "actor 2"), castListCalls(before));

        // Tapping a row opens cast details with the row's id and name as CastId and Casttitle.
        row(rows, 0).findViewById(R.id.loutMain).performClick();
        Intent details = Host.nextStarted(list);
        assertEquals(CastDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("21", details.getStringExtra("CastId"));
        assertEquals("Aarav Khanna", details.getStringExtra("Casttitle"));

        // The drawer entry sends no cast_type. castListCalls turns a missing value into the word
        // null, so the third request reads "null 1".
        home.findViewById(R.id.navCast).performClick();
        Intent drawer = Host.nextStarted(home);
        assertNull(drawer.getStringExtra("cast_type"));
        TopCastListActivity all = Host.launch(drawer);
        Host.waitUntil(() -> all.recyclerView.getAdapter() != null
                && all.recyclerView.getAdapter().getItemCount() >= 3);
        assertEquals("null 1", castListCalls(before).get(2));
    }

    @Test
    public void castDetailsShowsHeaderPagedGridAndDetailsPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CastDetailsActivity.class)
                .putExtra("CastId", "21").putExtra("Casttitle", "Aarav Khanna");
        CastDetailsActivity cast = Host.launch(intent);
        RecyclerView grid = cast.findViewById(R.id.rcList);
        // The first page holds 6 videos. The wait also needs the profile and banner images to be
        // loaded.
        Host.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 6
                && image(cast.getWindow().getDecorView(), R.id.imgProfile)
                && image(cast.getWindow().getDecorView(), R.id.iv_cast_banner));
        assertEquals("9 Videos", text(cast.getWindow().getDecorView(), R.id.txtVideoCount));

        assertEquals("Tere Bina Love Song", text(row(grid, 0), R.id.txtTitle));

        // Scrolling to the bottom brings page 2 of 6 a page.
        NestedScrollView scroll = cast.findViewById(R.id.scrollcast);
        // Scrolling to the full content height reaches the bottom, which loads page 2 and brings
        // the grid to 9, that is 6 plus 3.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Host.waitUntil(() -> grid.getAdapter().getItemCount() == 9);

        // Tapping the description header shows the details layout and loads cast_21.html for this
        // cast id.
        cast.findViewById(R.id.loutHeaderDescription).performClick();
        WebView web = cast.findViewById(R.id.webView);
        assertEquals(View.VISIBLE, cast.findViewById(R.id.loutDescription).getVisibility());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/pages/cast_21.html"));
        // A link without a host, such as a mail link, is not the details page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:info@example.com"));
    }

    @Test
    public void searchFromHomeListsPagesAndOpensVideoDetails() throws Exception {
        MainActivity home = home();
        // searchIcon is a static field of MainActivity, so it is reached without the instance.
        MainActivity.searchIcon.performClick();
        SearchVideoActivity search = Host.launch(Host.nextStarted(home));
        EditText box = search.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
        box.setText("love");
        // The IME search action runs the query typed in the action bar's box.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rows = search.recyclerView;
        Host.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 6);
        // Binding the last of 6 rows requests the next page, which brings the total to 8.
        rows.scrollToPosition(5);
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 8);
        // Scrolling back binds row 0 again, which must happen before it can be read.
        rows.scrollToPosition(0);
        Host.waitUntil(() -> row(rows, 0) != null);
        assertEquals("Tere Bina Love Song", text(row(rows, 0), R.id.txtTitle));

        row(rows, 0).findViewById(R.id.loutMain).performClick();
        Intent details = Host.nextStarted(search);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("videoid"));
        assertEquals("Tere Bina Love Song", details.getStringExtra("videotitle"));
    }

    @Test
    public void failureRepliesShowTheirMessageAndStopTheSpinner() throws Exception {
        // Type "singer" gets a failure reply. The reply's message shows in a dialog and in
        // messageView, the list is hidden and the spinner stops.
        TopCastListActivity list = Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                TopCastListActivity.class).putExtra("cast_type", "singer"));
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // txtMessage is passed as the root. findViewById on a view returns the view itself when
        // the id matches.
        assertEquals("No cast found", text(ShadowDialog.getLatestDialog().findViewById(R.id.txtMessage), R.id.txtMessage));
        assertEquals(View.VISIBLE, list.messageView.getVisibility());
        assertEquals(View.GONE, list.recyclerView.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.probr).getVisibility());

        // Cast 23 has no videos. The header count and messageView both read "No Videos" and the
        // video section is hidden.
        CastDetailsActivity cast = Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                CastDetailsActivity.class).putExtra("CastId", "23").putExtra("Casttitle", "Rohan Verma"));
        Host.waitUntil(() -> cast.messageView.getVisibility() == View.VISIBLE);
        assertEquals("No Videos", text(cast.findViewById(R.id.loutMaindetails), R.id.txtVideoCount));
        assertEquals("No Videos", cast.messageView.getText().toString());
        assertEquals(View.GONE, cast.findViewById(R.id.loutVideo).getVisibility());
        assertEquals(View.GONE, cast.detailsProgress.getVisibility());

        SearchVideoActivity search = Host.launch(new Intent(RuntimeEnvironment.getApplication(),
                SearchVideoActivity.class));
        EditText box = search.getSupportActionBar().getCustomView().findViewById(R.id.edt_search);
        box.setText("xyz");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty-search message quotes the query, here "xyz".
        Host.waitUntil(() -> search.messageView.getText().toString().equals("No videos found for \"xyz\""));
        assertEquals(View.VISIBLE, search.messageView.getVisibility());
        assertEquals(View.GONE, search.recyclerView.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.probr).getVisibility());
    }

    /**
     * MainActivity is launched directly, without the launcher, so no registration runs. The helper
     * waits until all eight sections are present.
     */
    private static MainActivity home() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup sections = home.findViewById(R.id.loutInflate);
        Host.waitUntil(() -> sections.getChildCount() == 8);
        return home;
    }

    /**
     * Returns null while the position has no bound view holder, and the waits rely on that.
     */
    private static View row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * True once the ImageView has a drawable, that is, once its image has loaded.
     */
    private static boolean image(View root, int id) {
        return ((ImageView) root.findViewById(id)).getDrawable() != null;
    }

    /**
     * Skips the requests before from and formats each as cast_type and page, for example "actor
     * 2".
     */
    private static List<String> castListCalls(int from) {
        List<String> out = new ArrayList<>();
        List<Map<String, String>> calls = Host.server().calls("get_cast_list");
        for (Map<String, String> call : calls.subList(from, calls.size())) {
            out.add(call.get("cast_type") + " " + call.get("page"));
        }
        return out;
    }
}
