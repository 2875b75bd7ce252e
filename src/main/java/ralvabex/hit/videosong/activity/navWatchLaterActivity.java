/*
 * Lists the videos saved to the watch-later list in a one-column grid read from HitSongDatabase.
 * When the list is empty it shows a message and a native ad instead. onCreate sets the layout,
 * records the screen view and calls initViews. initViews binds the views and runs loadWatchLater
 * before setting up the toolbar and custom action bar. loadWatchLater copies each row's video id,
 * title and thumbnail into FavouriteData and gives the list to a new FavouriteAdapter tagged with
 * the watch-later constant. onRestart reruns it, so changes made elsewhere show when the user
 * comes back.
 */
package ralvabex.hit.videosong.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.FavouriteData;
import ralvabex.hit.videosong.model.RequestModel;

import unnamed.FavouriteAdapter;
import unnamed.DisplayAdLoader;
import unnamed.HitSongDatabase;
import unnamed.AppConstants;
import unnamed.AppPrefs;

public class navWatchLaterActivity extends AppCompatActivity {

    /**
     * The adapter of this screen's list, replaced on every reload.
     */
    public FavouriteAdapter listAdapter;
    public RecyclerView recyclerView;
    /**
     * Kept in a field but closed at the end of every loadWatchLater, so it cannot be read between
     * loads.
     */
    public Cursor cursor;
    /**
     * Rebuilt as a new list on each load. The adapter is given this list, not the cursor.
     */
    public ArrayList<FavouriteData> watchLaterList;
    /**
     * Set in onCreate. The back-icon listener uses it as the context for the click-count
     * preferences and the share dialog.
     */
    navWatchLaterActivity selfActivity;
    RequestModel requestModel = new RequestModel();
    LinearLayout nativeAdLayout;
    private HitSongDatabase dbHelper;
    private Toolbar toolbar;
    private TextView messageText;
    private ProgressBar progressBar;

    /*---------------------------------------------------------------------------*/
    /*INITIALIZE COMPONENT*/
    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.rc_watchlist);
        messageText = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        nativeAdLayout = (LinearLayout) findViewById(R.id.nativead);

        // Needs recyclerView, messageText, progressBar and nativeAdLayout bound above, since it
        // toggles their visibility.
        loadWatchLater();
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("WatchList");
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

                // Once the stored click count reaches the share threshold, the dialog is shown and
                // the screen stays open. Below the threshold the count rises by one and the screen
                // closes.
                if (AppPrefs.getRandomClickCount(selfActivity) >= AppPrefs.getAppShareCount(selfActivity)) {
                    AppPrefs.showShareDialog(selfActivity, "Share");
                } else {
                    AppPrefs.setRandomClickCount(selfActivity, AppPrefs.getRandomClickCount(selfActivity) + 1);
                    finish();
                }
            }
        });


    }

    public void loadWatchLater() {
        // A new database helper is opened on every load and closed at the end of the method.
        dbHelper = new HitSongDatabase(navWatchLaterActivity.this);
        cursor = dbHelper.getVideoList(AppConstants.WATCH_LATER_LIST);
        // Moves to the first row before the loop reads. The loop then advances one row per pass.
        cursor.moveToFirst();
        watchLaterList = new ArrayList<>();
        // if cursor is not empty
        if (cursor.getCount() > 0) {
            // With rows present, the progress bar, empty message and native ad area are hidden and
            // the list is shown.
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.GONE);

            recyclerView.setVisibility(View.VISIBLE);
            // Runs once per row. Example: 3 rows give i = 0, 1, 2, and each pass reads the current
            // row before moveToNext.
            for (int i = 0; i < cursor.getCount(); i++) {
                FavouriteData item = new FavouriteData();
                // Columns are looked up by name on every row: video_id, video_title and
                // video_thumb.
                item.video_id = cursor.getString(cursor.getColumnIndex("video_id"));
                item.video_title = cursor.getString(cursor.getColumnIndex("video_title"));
                item.video_thumb = cursor.getString(cursor.getColumnIndex("video_thumb"));
                watchLaterList.add(item);
                cursor.moveToNext();
            }

            // The layout manager and adapter are replaced on each load, so a reload shows a fresh
            // list rather than appending to the old one.
            recyclerView.setLayoutManager(new GridLayoutManager(navWatchLaterActivity.this, 1));
            listAdapter = new FavouriteAdapter(this, watchLaterList, AppConstants.WATCH_LATER_LIST);

            recyclerView.setAdapter(listAdapter);
            listAdapter.notifyDataSetChanged();
        } else {
            // The type "3" ad is requested only when the list is empty. Every empty reload,
            // including one from onRestart, creates another loader.
            requestModel.setAdType("3");
            new DisplayAdLoader(this, requestModel, "");
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            nativeAdLayout.setVisibility(View.VISIBLE);
        }
        // Closed on both branches, after the rows have been copied into watchLaterList.
        cursor.close();
        dbHelper.close();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_watch_later);
        MyApplication.getInstance().trackScreen("navWatchLaterActivity");
        selfActivity = this;
        initViews();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the screen returns from the background, picking up items added or removed
        // on other screens.
        loadWatchLater();
    }
}
