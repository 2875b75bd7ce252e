/*
 * Shows one category's videos as a paged list, with an optional native ad on each page. onCreate
 * reads the category id and name from the intent, and loadPage(1) clears the container and passes
 * a page request to a VideoListLoader. populateList takes a page's response and updates the shared
 * static paging counters. It then builds a view block holding the ad and a RecyclerView of
 * two-video rows, and appends that block to inflateContainer. Scrolling mainScroll to the bottom
 * requests the next page while totalPages exceeds currentPage, so each page adds one more block
 * under the earlier ones.
 */
package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.font.SemiBoldTextView;

import unnamed.HomeGridAdapter;
import unnamed.VideoListLoader;
import unnamed.HitSongDatabase;
import unnamed.AppConstants;
import unnamed.AppPrefs;

public class VideoListActivity extends AppCompatActivity {
    /**
     * Static, so these counters are shared by every instance in the process. onCreate resets
     * currentPage to 1, and populateList overwrites all four from each response.
     */
    public static int itemsPerPage,currentPage=1,totalPages,totalItems;
    private Toolbar toolbar;
    private TextView actionBarTitle;
    public RelativeLayout noDataLayout;
    public ProgressBar progressBar,pageProgressBar;
    public SemiBoldTextView messageText;
    NestedScrollView listScroll,mainScroll;
    ArrayList<CategoryModel> videoList=new ArrayList<>();
    /**
     * Built with the activity as its context. It is used for the seen-ad and closed-ad records and
     * is cleared of ads on every resume.
     */
    HitSongDatabase dbHelper=new HitSongDatabase(this);
    LinearLayout inflateContainer;
    private String categoryId="",categoryName="";
    VideoListActivity activityRef;
    HomeGridAdapter adapter;
    ArrayList<CategoryModel> listItems;
    RequestModel request;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        MyApplication.getInstance().trackScreen("VideoListActivity");
        activityRef=this;
        // currentPage is static and may still hold the last page of an earlier visit, so it must
        // go back to 1 before the first loadPage call.
        currentPage=1;
        categoryId=getIntent().getStringExtra("id");
        categoryName=getIntent().getStringExtra("name");
        initViews();
    }
    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title is turned off and a custom view is enabled, so the title text comes only from
        // the view that setupActionBar installs.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(categoryName);
        noDataLayout=(RelativeLayout)findViewById(R.id.loutNodata);
        inflateContainer=(LinearLayout)findViewById(R.id.inflate);
        progressBar=(ProgressBar)findViewById(R.id.probr);
        pageProgressBar=(ProgressBar)findViewById(R.id.probrpage);
        mainScroll=(NestedScrollView)findViewById(R.id.mainnestedScroll);
        messageText=(SemiBoldTextView)findViewById(R.id.txtMessage);
        request=new RequestModel();
        request.setCatId(categoryId);
        // The first page is requested before the scroll listener exists; later pages come only
        // from scrolling.
        loadPage(currentPage);
        mainScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Without a child there is no content height to measure, so the scroll is ignored.
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // load the next page when scrolled down to the bottom
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        Log.e("task","getData===>"+currentPage);
                        // With totalPages 5 and currentPage 2 this requests page 3; once
                        // currentPage equals totalPages, no further request is made.
                        if(totalPages>currentPage){
                            if(AppPrefs.isNetworkAvailable(activityRef)) {
                                pageProgressBar.setVisibility(View.VISIBLE);
                                // currentPage is raised only when the network is available. After
                                // the offline dialog, the next downward scroll at the bottom
                                // retries the same page.
                                currentPage++;
                                Log.e("task","getData===>"+currentPage);
                                loadPage(currentPage);
                            }else{
                                AppPrefs.showNotifyDialog(activityRef, AppConstants.networkErrorTitle,AppConstants.networkErrorMessage, AppConstants.networkErrorButton);
                            }
                        }
                    }
                }
            }
        });
    }
    public void populateList(Activity activity,ResponseModel responseModel) {
        // The paging spinner is hidden whether or not a response arrived.
        if(pageProgressBar!=null) {
            pageProgressBar.setVisibility(View.GONE);
        }
        if(responseModel!=null) {
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            // Each field must be a decimal integer string; Integer.parseInt throws
            // NumberFormatException on anything else, including null.
            currentPage = Integer.parseInt(responseModel.getCurrentPage());
            totalPages = Integer.parseInt(responseModel.getTotalPages());
            totalItems = Integer.parseInt(responseModel.getTotalItems());
            itemsPerPage = Integer.parseInt(responseModel.getPerPage());

            // A fresh block is inflated for every response and is added to the container at the
            // end, so pages accumulate rather than replace each other.
            View homeView = LayoutInflater.from(this).inflate(R.layout.video_list_inflater, null);
            RecyclerView recyclerView = (RecyclerView) homeView.findViewById(R.id.rcListvideos);
            // Nested scrolling is off, so the outer mainScroll does the scrolling that the paging
            // listener watches.
            recyclerView.setNestedScrollingEnabled(false);
            ImageView defaultImage = (ImageView) homeView.findViewById(R.id.imglogo);
            ImageView imgClose=(ImageView)homeView.findViewById(R.id.imgclose);
            listScroll=(NestedScrollView)homeView.findViewById(R.id.scrollvideolist);
            final ImageView imageView = (ImageView) homeView.findViewById(R.id.adimage);
            final VideoView videoAd=(VideoView)homeView.findViewById(R.id.advideo);
            final ProgressBar adProgressbar=(ProgressBar)homeView.findViewById(R.id.probr);
            final TextView applicationName = (TextView) homeView.findViewById(R.id.texttitle);
            final TextView description = (TextView) homeView.findViewById(R.id.textdescription);
            final Button installButton = (Button) homeView.findViewById(R.id.btninstall);
            final RelativeLayout nativeAd = (RelativeLayout) homeView.findViewById(R.id.relativenative);
            final Activity mActivity = activity;
            nativeAd.setVisibility(View.VISIBLE);
            // The ad block below sets the visibility again: with no ad data the ad is hidden,
            // whatever the shared preference says.
            if (AppPrefs.getShowAd(mActivity).equals("1")) {
                nativeAd.setVisibility(View.VISIBLE);
            } else {
                nativeAd.setVisibility(View.GONE);
            }


            //ADVERTISEMENT
            if (responseModel.getAdsData() != null && responseModel.getAdsData().size() > 0) {
                nativeAd.setVisibility(View.VISIBLE);
                // Only the first ad in the list is used.
                final CategoryModel ad = responseModel.getAdsData().get(0);
                // The ad is shown only for an app whose package is not installed; otherwise the
                // block stays hidden.
                if (!AppPrefs.isPackageInstalled(mActivity, ad.getAppPackageName())) {
                    Cursor closedAdCursor = dbHelper.getCloseAd(ad.getAdId());
                    // A closed-ad record for this id hides the ad, and the check below cannot show
                    // it again.
                    if (closedAdCursor.getCount() != 0) {
                        nativeAd.setVisibility(View.GONE);
                    }

                    Cursor seenAdCursor = dbHelper.getAd(ad.getAdId());
                    // The first time an ad id is met, a seen record is inserted and the ad shows
                    // unless it was closed. When a seen record already exists, the ad stays
                    // hidden.
                    if (seenAdCursor.getCount() == 0) {
                        if(closedAdCursor.getCount()==0) {
                            nativeAd.setVisibility(View.VISIBLE);
                        }
                        dbHelper.insertAd(ad.getAdId(), ad.getAdType());
                    } else {
                        nativeAd.setVisibility(View.GONE);
                    }
                    closedAdCursor.close();
                    seenAdCursor.close();
                    final Cursor cursor = dbHelper.getAds();
                    cursor.moveToFirst();
                    for (int i = 0; i < cursor.getCount(); i++) {
                        cursor.moveToNext();
                    }
                    cursor.close();

                    // Closing an ad records it with today's date string and hides it at once.
                    imgClose.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Date dt = Calendar.getInstance().getTime();
                            String fmt = "dd-MM-yyyy";
                            // The pattern gives a day-month-year string in the default locale,
                            // which is compared as plain text with the stored one.
                            SimpleDateFormat sdf = new SimpleDateFormat(fmt);
                            String today = sdf.format(dt);

                            SharedPreferences pre = getSharedPreferences("todaydate", MODE_PRIVATE);
                            SharedPreferences.Editor edt = pre.edit();

                            String saveDate = pre.getString("date", null);
                            // The stored date is read before today's is written, so the closed ads
                            // are cleared, and today stored, once a new day starts.
                            if (!today.equals(saveDate)) {
                                dbHelper.clearCloseAds();
                                edt.putString("date", today);
                                edt.commit();
                            }
                            dbHelper.insertCloseAd(ad.getAdId(), ad.getAdType(), today);
                            nativeAd.setVisibility(View.GONE);
                        }
                    });
                    // A null application name leaves the layout's own text in place.
                    if (ad.getApplicationName() != null) {
                        applicationName.setText(ad.getApplicationName());
                    }
                    // A blank or whitespace-only description hides the description view instead of
                    // showing empty space.
                    if (ad.getDescription() != null && ad.getDescription().trim().length() > 0) {
                        description.setVisibility(View.VISIBLE);
                        description.setText(ad.getDescription());
                    } else {
                        description.setVisibility(View.GONE);
                    }

                    // Only the image form of the ad is used here; the video view stays hidden.
                    videoAd.setVisibility(View.GONE);
                    imageView.setVisibility(View.VISIBLE);
                    Glide.with(mActivity).load(ad.getSourcePath()).into(imageView);
                    // The listener hides the ad's spinner on success and on failure alike.
                    // Returning false leaves Glide to finish its normal handling of the target.
                    Glide.with(mActivity).load(ad.getSourcePath()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model,Target<Drawable> target, boolean isFirstResource) {
                            if (adProgressbar!=null) {
                                adProgressbar.setVisibility(View.GONE);
                            }
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (adProgressbar!=null) {
                                adProgressbar.setVisibility(View.GONE);
                            }
                            return false;
                        }
                    }).into(imageView);
                    installButton.setText(ad.getButtonTitle());
                    Glide.with(mActivity).load(ad.getApplicationLogo()).into(defaultImage);

                    installButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click is recorded before the redirect link is opened with
                            // ACTION_VIEW.
                            AppPrefs.insertAdClick(VideoListActivity.this,ad.getAdId());
                            String url = ad.getRedirectLink();
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setData(Uri.parse(url));
                            // FLAG_ACTIVITY_NEW_TASK is set on this view intent.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    | Intent.FLAG_ACTIVITY_NO_ANIMATION);

                            mActivity.startActivity(i);
                        }
                    });
                }else{
                    nativeAd.setVisibility(View.GONE);
                }
            }else{
                nativeAd.setVisibility(View.GONE);
            }




            final ArrayList<VideoRow> rows = new ArrayList<>();


            videoList=new ArrayList<>();
            // The list is replaced by the response list, which may be null; a null list adds no
            // rows.
            videoList = responseModel.getVideoList();
            if (videoList != null) {
                Log.e("task", "DATA====>" + videoList.size());
                // two videos per row
                for (int i = 0; i < videoList.size(); i += 2) {
                    VideoRow row = new VideoRow();
                    row.items.add(videoList.get(i));
                    // Check if room for another item
                    if (i + 1 < videoList.size()) {
                        row.items.add(videoList.get(i + 1));
                    }
                    rows.add(row);
                }
                // the external advertisement goes in as the fourth row
                if(rows.size()>=3){
                    VideoRow row = new VideoRow();
                    CategoryModel categoryModel=responseModel.getExternalAdvertisement();
                    row.items.add(categoryModel);
                    rows.add(3,row);
                }
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(layoutManager);
            listItems=new ArrayList<>();
            listItems=responseModel.getVideoList();
            final CategoryModel category;
            // The adapter gets the external ad, or null when the response has none.
            if(responseModel.getExternalAdvertisement()!=null) {
                category = responseModel.getExternalAdvertisement();
            }else{
                category=null;
            }
            adapter = new HomeGridAdapter(activity, rows, category);
            recyclerView.setAdapter(adapter);
            // The block appears only after its adapter is set, under any blocks from earlier
            // pages.
            inflateContainer.addView(homeView);
        }else{
            // A null response shows the no-data layout with its message and stops the full-screen
            // spinner.
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Holds one or two videos, or the single external-ad item inserted as the fourth row.
     */
    public class VideoRow {
        public ArrayList<CategoryModel> items = new ArrayList<CategoryModel>();
    }
    /**
     * Replaces the action bar content with an inflated layout. Its search controls are hidden and
     * its navigation icon is used as a back button.
     */
    public void setupActionBar(String title) {

        final EditText edtSearch;
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        final ImageView imgNavigation=(ImageView)mCustomView.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);
        final ImageView imgSearch=(ImageView)mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        edtSearch=(EditText)mCustomView.findViewById(R.id.edt_search);
        edtSearch.setVisibility(View.GONE);
        getSupportActionBar().setCustomView(mCustomView);
        imgNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back press: once the click count reaches the share threshold, the share dialog
                // is shown instead of increasing the count, and the screen stays open under it;
                // otherwise the screen closes.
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
     * Page 1 clears earlier blocks and shows the loading state inside the no-data layout. Later
     * pages keep the existing blocks and rely on the paging spinner set by the scroll listener.
     */
    public void loadPage(int page){
        if(page==1){
            inflateContainer.removeAllViews();
            noDataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            messageText.setVisibility(View.GONE);
        }
        RequestModel requestModel=new RequestModel();
        requestModel.setCatId(categoryId);
        // The page is sent as a decimal string, for example "3".
        requestModel.setPage(""+page);
        // The loader is built with this activity and the request, and nothing here keeps a
        // reference to it.
        new VideoListLoader(this,requestModel);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Ads are cleared on every resume, including the first one right after onCreate.
        dbHelper.clearAds();
    }
}
