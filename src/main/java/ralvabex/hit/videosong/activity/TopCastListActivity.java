package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.AppPrefs;
import unnamed.CastListAdapter;
import unnamed.CastListLoader;

/**
 * Lists the cast page by page, optionally of one cast type; CastListAdapter asks for the next
 * page when its last row is bound.
 */
public class TopCastListActivity extends AppCompatActivity {
    /**
     * Static, because CastListAdapter reads them; onCreate resets them for each new screen.
     */
    public static int currentPage = 1, totalCount;
    public RecyclerView recyclerView;
    public TextView messageView;
    public ProgressBar progressBar;
    private Toolbar toolbar;
    private String castType;
    /**
     * The highest page asked for so far; the adapter asks again on every bind of the last row.
     */
    private int requestedPage = 0;
    ArrayList<CategoryModel> castList;
    CastListAdapter adapter;
    TopCastListActivity activityRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_cast_list);
        MyApplication.getInstance().trackScreen("TopCastListActivity");
        activityRef = this;
        // These fields are static and outlive a closed screen, so they are reset here before the
        // first request.
        currentPage = 1;
        totalCount = 0;
        // Absent when opened from the drawer, so every cast is listed.
        castType = getIntent().getStringExtra("cast_type");
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        setupActionBar("Top Cast");
        recyclerView = (RecyclerView) findViewById(R.id.rcCastList);
        messageView = (TextView) findViewById(R.id.txtMessage);
        progressBar = (ProgressBar) findViewById(R.id.probr);
        // This must come after the views are found, since loadPage uses the progress bar and
        // message view.
        loadPage(1);
    }

    public void setupActionBar(String title) {
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        ImageView imgNavigation = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        EditText edtSearch = (EditText) mCustomView.findViewById(R.id.edt_search);
        edtSearch.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(mCustomView);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppPrefs.getRandomClickCount(activityRef) >= AppPrefs.getAppShareCount(activityRef)) {
                    AppPrefs.showShareDialog(activityRef, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activityRef, AppPrefs.getRandomClickCount(activityRef) + 1);
                    finish();
                }
            }
        });
    }

    /**
     * Asks for one page of the cast list; a page already asked for is skipped.
     */
    public void loadPage(int page) {
        // requestedPage starts at 0, so page 1 goes out once. Three binds of the last row asking
        // for page 3 send a single request.
        if (page <= requestedPage) {
            return;
        }
        requestedPage = page;
        // Only page 1 shows the progress bar and hides the message. Later pages load behind the
        // visible list.
        if (page == 1) {
            progressBar.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
        RequestModel requestModel = new RequestModel();
        requestModel.setCastType(castType);
        requestModel.setPage("" + page);
        new CastListLoader(this, requestModel);
    }

    /**
     * Called by CastListLoader on success. Page 1 builds the list and adapter; later pages are
     * added to the same list, which the adapter keeps by reference.
     */
    public void showCastList(Activity activity, ResponseModel responseModel) {
        progressBar.setVisibility(View.GONE);
        // Replies are not checked against requestedPage. A second reply for page 1 would rebuild
        // the list from scratch.
        currentPage = Integer.parseInt(responseModel.getCurrentPage());
        totalCount = Integer.parseInt(responseModel.getTotalItems());
        if (currentPage == 1) {
            castList = new ArrayList<>();
            castList.addAll(responseModel.getCastData());
            // The layout manager is set only when page 1 arrives, together with the adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            adapter = new CastListAdapter(this, castList);
            recyclerView.setAdapter(adapter);
        } else {
            castList.addAll(responseModel.getCastData());
            adapter.notifyDataSetChanged();
        }
        // An empty first page shows the message view instead of the list.
        if (castList.size() == 0) {
            messageView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            messageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
