/*
 * Runs a paged video search for the text typed into the custom action bar. submitSearch trims the
 * query, resets the shared paging state and asks SearchVideoLoader for page 1. The loader hands
 * each reply to populateResults, which accepts only the page held in awaitedPage: page 1 rebuilds
 * the list and adapter, and later pages are appended. currentPage and totalCount are static, so
 * both onCreate and each new query must reset them. The back icon counts taps in AppPrefs and,
 * once the stored count reaches the share threshold, shows a share dialog instead of closing.
 */
package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.SearchVideoLoader;
import unnamed.VideoListAdapter;

/**
 * Searches videos by the text typed in the action bar; VideoListAdapter asks for the next page of
 * results when its last row is bound.
 */
public class SearchVideoActivity extends AppCompatActivity {
    /**
     * Static, because VideoListAdapter reads them; each new query resets them.
     */
    public static int currentPage = 1, totalCount;
    /**
     * Stays empty until submitSearch stores a query that is not blank after trimming.
     */
    public String searchQuery = "";
    public RecyclerView recyclerView;
    public TextView messageView;
    private ProgressBar progressBar;
    private Toolbar toolbar;
    private EditText edtSearch;
    /**
     * The only page a reply is taken for: 1 after a submit, then currentPage + 1. The adapter asks
     * again on every bind of the last row, so repeated replies are dropped.
     */
    private int awaitedPage = 1;
    ArrayList<CategoryModel> videoList = new ArrayList<>();
    VideoListAdapter adapter;
    /**
     * Lets the anonymous listeners reach the activity, where this would mean the listener itself.
     */
    SearchVideoActivity activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_video);
        MyApplication.getInstance().trackScreen("SearchVideoActivity");
        activityRef = this;
        // Static values outlive any one screen, so a new screen would otherwise start with the
        // last search's page and total.
        currentPage = 1;
        totalCount = 0;
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        recyclerView = (RecyclerView) findViewById(R.id.rcSearchList);
        messageView = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new VideoListAdapter(this, videoList);
        recyclerView.setAdapter(adapter);
        // Before any search the list is empty, so the message view is shown instead.
        messageView.setVisibility(View.VISIBLE);
        setupActionBar();
    }

    public void setupActionBar() {
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setVisibility(View.GONE);
        ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setImageResource(R.drawable.search);
        imgSearch.setVisibility(View.VISIBLE);
        edtSearch = (EditText) mCustomView.findViewById(R.id.edt_search);
        edtSearch.setVisibility(View.VISIBLE);
        getSupportActionBar().setCustomView(mCustomView);
        edtSearch.requestFocus();
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with a stored count of 2 and a threshold of 3, this tap raises the
                // count to 3 and closes the screen; from then on, back taps show the dialog and
                // leave the screen open.
                if (AppPrefs.getRandomClickCount(activityRef) >= AppPrefs.getAppShareCount(activityRef)) {
                    AppPrefs.showShareDialog(activityRef, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activityRef, AppPrefs.getRandomClickCount(activityRef) + 1);
                    finish();
                }
            }
        });
        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitSearch();
            }
        });
        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false for other actions
                // leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    submitSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Starts a new query from the search box: the list is cleared and page 1 is requested.
     */
    private void submitSearch() {
        String text = edtSearch.getText().toString().trim();
        // A blank query changes nothing, so the earlier results and paging state stay as they
        // were.
        if (text.length() == 0) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtSearch.getWindowToken(), 0);
        searchQuery = text;
        currentPage = 1;
        totalCount = 0;
        // Replies still arriving for later pages of an earlier query no longer match and are
        // dropped.
        awaitedPage = 1;
        videoList.clear();
        // Clearing and notifying empties the screen while page 1 of the new query loads.
        adapter.notifyDataSetChanged();
        messageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // The loader is not kept; its result arrives through populateResults.
        new SearchVideoLoader(this, searchQuery, 1);
    }

    /**
     * Called by SearchVideoLoader for every reply. A success adds its page to the list; any other
     * status shows the reply's message in place of the list.
     */
    public void populateResults(Activity activity, ResponseModel responseModel) {
        // Hidden on every reply, including one that is then dropped as a repeat.
        progressBar.setVisibility(View.GONE);
        if (responseModel.getStatus().equals(AppConstants.STATUS_SUCCESS)) {
            // Both counters come back as strings; a value that is not a whole number makes
            // parseInt throw.
            int page = Integer.parseInt(responseModel.getCurrentPage());
            // For example, with awaitedPage at 3, a repeated reply for page 2 is ignored, while
            // the reply for page 3 is taken and moves awaitedPage to 4.
            if (page != awaitedPage) {
                return;
            }
            awaitedPage = page + 1;
            currentPage = page;
            totalCount = Integer.parseInt(responseModel.getTotalItems());
            if (page == 1) {
                // A new list needs a new adapter, because the adapter built in initViews still
                // holds the earlier list.
                videoList = new ArrayList<>();
                videoList.addAll(responseModel.getVideoList());
                adapter = new VideoListAdapter(this, videoList);
                recyclerView.setAdapter(adapter);
            } else {
                // Later pages go into the same list the current adapter was built with, so
                // notifying it is enough.
                videoList.addAll(responseModel.getVideoList());
                adapter.notifyDataSetChanged();
            }
            // A successful search with no results shows the reply's message instead of an empty
            // list.
            if (videoList.size() == 0) {
                messageView.setText(responseModel.getMessage());
                messageView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            } else {
                messageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            // awaitedPage is not advanced here, so a later successful reply for the same page is
            // still accepted.
            messageView.setText(responseModel.getMessage());
            messageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }
}
