/*
 * Lists the videos stored in the favourites table and shows a native ad of type 3 when there are
 * none. initViews sets up the custom action bar and calls loadFavourites. loadFavourites opens a
 * new database helper, copies each row's id, title and thumbnail into FavouriteData objects, and
 * then closes the cursor and the helper. The copied list goes to a single-column FavouriteAdapter.
 * onRestart calls loadFavourites again, so returning to this screen rebuilds the list from the
 * table.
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

public class navMyFavoriteActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * Public, as is favouriteAdapter, so code outside the class can reach the list.
     */
    public RecyclerView favouriteList;
    private TextView messageText;
    private ProgressBar progressBar;
    private HitSongDatabase dbHelper;
    LinearLayout nativeAdContainer;
    /**
     * The adapter of this screen's list, replaced on every reload.
     */
    public FavouriteAdapter favouriteAdapter;
    navMyFavoriteActivity activityRef;
    private ArrayList<FavouriteData>  favourites;
    /**
     * Reused for each empty-list load; only its ad type is set.
     */
    private RequestModel request=new RequestModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_my_favorite);
        MyApplication.getInstance().trackScreen("navMyFavouriteActivity");
        activityRef=this;
        initViews();

    }
    private void initViews(){
        favouriteList=(RecyclerView) findViewById(R.id.rc_favourite);
        messageText=(TextView) findViewById(R.id.txtMessage);
        progressBar=(ProgressBar) findViewById(R.id.probr);
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        nativeAdContainer=(LinearLayout)findViewById(R.id.nativead);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar("Favourite");
        // The action bar is installed before the first load.
        loadFavourites();

    }

    public void setupActionBar(String actionTitle) {
        final EditText edtSearch;
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        final TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(actionTitle);
        final ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        edtSearch=(EditText)mCustomView.findViewById(R.id.edt_search);
        edtSearch.setVisibility(View.GONE);
        final ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        getSupportActionBar().setCustomView(mCustomView);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open while the share dialog is shown on it.
                if (AppPrefs.getRandomClickCount(activityRef) >= AppPrefs.getAppShareCount(activityRef)) {
                    AppPrefs.showShareDialog(activityRef, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activityRef, AppPrefs.getRandomClickCount(activityRef) + 1);
                    finish();
                }
            }
        });
    }
    public void loadFavourites(){
        // A new database helper is created on every load, including every onRestart, and closed
        // with its cursor once the rows are read.
        dbHelper=new HitSongDatabase(this);
        Cursor cursor = dbHelper.getVideoList(AppConstants.favouriteTable);
        // The cursor is moved to its first row before the loop reads columns from it; for an empty
        // result the move has nothing to reach and the loop is skipped.
        cursor.moveToFirst();
        favourites=new ArrayList<>();
        if(cursor.getCount()>0){
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            favouriteList.setVisibility(View.VISIBLE);
            nativeAdContainer.setVisibility(View.GONE);
            // The loop runs exactly getCount times and reads the current row before each
            // moveToNext, so every row is copied once in cursor order.
            for (int i=0; i<cursor.getCount();i++){
                FavouriteData favouriteData=new FavouriteData();
                // Values are copied into FavouriteData as strings, so the list stays usable after
                // the cursor is closed below.
                favouriteData.video_id=cursor.getString(cursor.getColumnIndex("video_id"));
                favouriteData.video_title=cursor.getString(cursor.getColumnIndex("video_title"));
                favouriteData.video_thumb=cursor.getString(cursor.getColumnIndex("video_thumb"));
                favourites.add(favouriteData);
                cursor.moveToNext();
            }
            // A span count of 1 gives a single column.
            favouriteList.setLayoutManager(new GridLayoutManager(activityRef, 1));
            favouriteAdapter = new FavouriteAdapter(activityRef, favourites,AppConstants.favouriteTable);
            favouriteList.setAdapter(favouriteAdapter);
            favouriteAdapter.notifyDataSetChanged();
        }else{
            // no favourites: show the empty message with a native ad
            request.setAdType("3");
            new DisplayAdLoader(activityRef,request,"");
            progressBar.setVisibility(View.GONE);
            nativeAdContainer.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.VISIBLE);
            favouriteList.setVisibility(View.GONE);
        }
        // The cursor and helper are closed on both paths, after the adapter already holds its own
        // copied list.
        cursor.close();
        dbHelper.close();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The list is reloaded from the table each time the screen returns from being stopped, so
        // changes made elsewhere appear.
        loadFavourites();
    }
}
