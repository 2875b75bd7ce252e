/*
 * Shows one cast member's detail screen: a two-column grid of videos loaded page by page, a
 * description tab that opens a web page, a profile image and banner images. onCreate reads the
 * cast id and title from the intent. initViews then binds the views, resets the static currentPage
 * to 1, asks CastDetailsLoader for page 1, and wires the tabs, the WebView client, the ad image
 * and the scroll listener. showDetails fills the screen from a ResponseModel, replacing the list
 * on page 1 and appending on later pages, while showEmptyDetails shows the empty state. The static
 * currentPage and totalPages are shared by loadPage, the scroll listener and showDetails.
 */
package ralvabex.hit.videosong.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;
import ralvabex.hit.videosong.util.CircularImageView;
import ralvabex.hit.videosong.util.font.SemiBoldTextView;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.CastDetailsLoader;
import unnamed.CastAdapter;

public class CastDetailsActivity extends AppCompatActivity {

    /**
     * Page last requested or reported. It is static, so it outlives an instance and is reset to 1
     * in initViews. The scroll listener raises it before each request, and showDetails overwrites
     * it with the page in the response.
     */
    public static int currentPage = 1;
    /**
     * Page count from the last response; paging stops once currentPage reaches it. It starts at 0,
     * so no further page is asked for before the first response arrives.
     */
    public static int totalPages;
    public static int videoCount;
    CastDetailsActivity activity;
    private Toolbar toolbar;
    /**
     * Description page address. It stays empty until a response carries a non-blank link, and the
     * description tab ignores taps while it is empty.
     */
    public String webUrl = "";
    /**
     * Grid data: replaced by the response's list on page 1, with later pages appended to it before
     * the adapter is notified.
     */
    ArrayList<CategoryModel> categories = new ArrayList<CategoryModel>();
    /**
     * Taken from the "CastId" intent extra and sent with every page request; a missing extra
     * leaves it null rather than empty.
     */
    private String castId = "";
    private String castTitle ="";
    public ProgressBar detailsProgress;
    public SemiBoldTextView messageView;
    private LinearLayout mainLayout;
    private LinearLayout descriptionTabLayout;
    private LinearLayout videoTabLayout;
    private LinearLayout videoLayout;
    private LinearLayout castImageLayout;
    private RelativeLayout descriptionLayout;
    private RelativeLayout noDataLayout;

    private CircularImageView profileImage;

    private ProgressBar profileProgress;
    private SemiBoldTextView videoCountView;
    private ImageView videoIcon;
    private ImageView descriptionIcon;
    private SemiBoldTextView detailsView;
    private ProgressBar webViewProgress;
    private WebView webView;
    ImageView adImage;
    CastAdapter castAdapter;
    NestedScrollView nestedScrollView;
    private RecyclerView recyclerView;
    NestedScrollView scrollView;
    private TextView actionBarTitle;
    ImageView bannerImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cast_details);
        Intent intent = getIntent();
        // Read before initViews, which needs castTitle for the first bar title and castId for the
        // page-1 request.
        castId=intent.getStringExtra("CastId");
        castTitle=intent.getStringExtra("Casttitle");
        MyApplication.getInstance().trackScreen("CastDetailsActivity");
        activity = this;
        initViews();




    }


    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        setupActionBar(castTitle);
        mainLayout = (LinearLayout) findViewById(R.id.loutMaindetails);
        adImage = (ImageView) findViewById(R.id.img_cast_ads);
        castImageLayout= (LinearLayout) findViewById(R.id.ll_imgcast);
        profileProgress = (ProgressBar) findViewById(R.id.probrProfile);
        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollcast);

        scrollView = (NestedScrollView) findViewById(R.id.scrollcast);
        profileImage = (CircularImageView) findViewById(R.id.imgProfile);
        videoIcon = (ImageView) findViewById(R.id.imgVideo);
        videoCountView = (SemiBoldTextView) findViewById(R.id.txtVideoCount);
        descriptionIcon = (ImageView) findViewById(R.id.imgDescription);
        detailsView = (SemiBoldTextView) findViewById(R.id.txtDetails);
        videoLayout = (LinearLayout) findViewById(R.id.loutVideo);
        recyclerView = (RecyclerView) findViewById(R.id.rcList);
        // Turned off so the grid does not scroll on its own inside its scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        descriptionLayout = (RelativeLayout) findViewById(R.id.loutDescription);
        webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        noDataLayout = (RelativeLayout) findViewById(R.id.loutNodatadetalis);
        descriptionTabLayout = (LinearLayout) findViewById(R.id.loutHeaderDescription);
        videoTabLayout = (LinearLayout) findViewById(R.id.loutHeaderVideo);
        detailsProgress = (ProgressBar) findViewById(R.id.probrdetails);
        webViewProgress = (ProgressBar) findViewById(R.id.probrWebview);
        messageView = (SemiBoldTextView) findViewById(R.id.txtMessage);
        bannerImage = (ImageView) findViewById(R.id.iv_cast_banner);
        // Reset because the static value may still hold the last page of an earlier cast.
        currentPage = 1;
        loadPage(currentPage);


        descriptionTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switching to the description reloads webUrl on every tap; with no link yet, the
                // tap does nothing.
                if (webUrl.trim().length() > 0) {
                    descriptionTabLayout.setBackgroundResource(R.drawable.bg_rightcorner_yellow);
                    videoTabLayout.setBackgroundResource(R.drawable.bg_leftcorner_blacklight);
                    descriptionIcon.setColorFilter(getResources().getColor(R.color.themcolor));
                    videoIcon.setColorFilter(getResources().getColor(R.color.white));
                    videoCountView.setTextColor(getResources().getColor(R.color.white));
                    detailsView.setTextColor(getResources().getColor(R.color.themcolor));
                    descriptionLayout.setVisibility(View.VISIBLE);
                    videoLayout.setVisibility(View.GONE);
                    webView.loadUrl(webUrl);

                }

            }
        });

        // Switches back to the video grid; unlike the description tab, it reloads nothing.
        videoTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                descriptionTabLayout.setBackgroundResource(R.drawable.bg_rightcorner_blacklight);
                videoTabLayout.setBackgroundResource(R.drawable.bg_leftcorner_yellow);
                descriptionIcon.setColorFilter(getResources().getColor(R.color.white));
                videoIcon.setColorFilter(getResources().getColor(R.color.themcolor));
                videoCountView.setTextColor(getResources().getColor(R.color.themcolor));
                detailsView.setTextColor(getResources().getColor(R.color.white));
                descriptionLayout.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
            }
        });
        // The custom client is set only when a network is available while the screen is built.
        // Otherwise the WebView is hidden, a no-internet dialog is shown, and the WebView keeps
        // its default client.
        if (AppPrefs.isNetworkAvailable(this)) {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {

                    webViewProgress.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {

                    webViewProgress.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // Any load error hides the page and shows the no-internet dialog, whatever the
                    // cause.
                    webView.setVisibility(View.GONE);
                    AppPrefs.showNoInternetDialog(CastDetailsActivity.this, AppConstants.APP_TITLE, AppConstants.NO_INTERNET_MESSAGE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Loads every clicked link in this same WebView when online, or hides the
                    // WebView when offline. The return value is decided separately below.
                    if (AppPrefs.isNetworkAvailable(CastDetailsActivity.this)) {
                        view.loadUrl(url);
                        webView.setVisibility(View.VISIBLE);
                    } else {
                        webView.setVisibility(View.GONE);
                    }


                    Uri uri = Uri.parse(url);

                    // Compares the host with the whole webUrl, not with its host, so the two are
                    // equal only when webUrl holds a bare host. A URL with no host, such as a mail
                    // link, is never equal.
                    return !webUrl.equals(uri.getHost());
                }
            });
        } else {
            webView.setVisibility(View.GONE);
            AppPrefs.showNoInternetDialog(this, AppConstants.APP_TITLE, AppConstants.NO_INTERNET_MESSAGE);
        }
        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the redirect link that AppPrefs currently holds in whatever app handles
                // it; showDetails stores one when the response carries a non-blank redirect URL. A
                // null or blank link makes the tap do nothing.
                if (AppPrefs.getRedirectLink(activity) != null && AppPrefs.getRedirectLink(activity).trim().length() > 0) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(AppPrefs.getRedirectLink(activity)));
                    startActivity(intent);
                }
            }
        });
        // Loads the next page once the list is scrolled down to its end
        scrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (v.getChildAt(v.getChildCount() - 1) != null) {
                    // Bottom test: the last child's height minus the scroll view's own height is
                    // the largest scroll offset. With a 3000-pixel child and a 1000-pixel view, a
                    // downward scroll reaching scrollY 2000 triggers a load; upward scrolls never
                    // do.
                    if ((scrollY >= (v.getChildAt(v.getChildCount() - 1).getMeasuredHeight() - v.getMeasuredHeight())) &&
                            scrollY > oldScrollY) {
                        // With totalPages 3, pages 2 and 3 are asked for and nothing beyond. When
                        // offline, the page number is left unchanged and a notice is shown.
                        if (totalPages > currentPage) {
                            if (AppPrefs.isNetworkAvailable(activity)) {
                                currentPage = currentPage + 1;
                                loadPage(currentPage);
                            } else {
                                AppPrefs.showNotifyDialog(activity, AppConstants.APP_TITLE, AppConstants.NO_INTERNET_MESSAGE, AppConstants.NOTIFY_TYPE);
                            }
                        }
                    }

                }

            }
        });

    }

    /**
     * Fills the screen from a non-null response. It hides the loading and no-data views, shows the
     * optional external ad, reads the paging numbers, fills or extends the grid, updates the
     * title, description link and video count, and loads the profile and banner images. A null
     * response shows the no-data message instead.
     */
    public void showDetails(Activity activity, ResponseModel responseModel) {
        if (responseModel != null) {
            detailsProgress.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);
            mainLayout.setVisibility(View.VISIBLE);
            if(responseModel.getExternalAdvertisement()!=null){
                // The ad image area is shown only for a non-blank banner URL. The redirect link is
                // stored only when non-blank, so a blank value leaves whatever link AppPrefs
                // already holds.
                if(responseModel.getExternalAdvertisement().getBannerImage()!=null&&responseModel.getExternalAdvertisement().getBannerImage().trim().length()>0){
                    castImageLayout.setVisibility(View.VISIBLE);
                    adImage.setVisibility(View.VISIBLE);
                    Glide.with(activity).load(responseModel.getExternalAdvertisement().getBannerImage()).into(adImage);
                }
                if(responseModel.getExternalAdvertisement().getRedirectUrl()!=null&&responseModel.getExternalAdvertisement().getRedirectUrl().trim().length()>0){
                    AppPrefs.setRedirectLink(activity,responseModel.getExternalAdvertisement().getRedirectUrl());
                }
            }
            // The three paging fields arrive as strings and go through Integer.parseInt, so each
            // must hold a plain integer or a NumberFormatException is thrown.
            currentPage = Integer.parseInt(responseModel.getCurrentPage());
            videoCount = Integer.parseInt(responseModel.getTotalItems());
            totalPages = Integer.parseInt(responseModel.getTotalPages());

            // Page 1 builds a new two-column grid and adapter. Any later page appends to the same
            // list and notifies the adapter, so items from earlier pages stay in place.
            if (currentPage == 1) {
                categories = new ArrayList<CategoryModel>();
                categories = responseModel.getMainData();
                recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
                castAdapter = new CastAdapter(activity, categories, "TopCast");
                recyclerView.setAdapter(castAdapter);
            } else {
                categories.addAll(responseModel.getMainData());
                castAdapter.notifyDataSetChanged();
            }
            if(responseModel.getCastTitle()!=null&&responseModel.getCastTitle().trim().length()>0){
                setupActionBar(responseModel.getCastTitle());
            }
            if (responseModel.getCastDetailLink() != null && responseModel.getCastDetailLink().trim().length() > 0) {
                webUrl = responseModel.getCastDetailLink();
            }
            // For a total of 12, the label reads "12 Videos".
            videoCountView.setText(responseModel.getTotalItems() + " Videos");

            if (responseModel.getCastImage() != null && responseModel.getCastImage().trim().length() > 0) {
                // Both listener paths hide the profile spinner, on success or failure. Returning
                // false lets Glide go on to set the image or handle the failure as usual.
                Glide.with(activity).load(responseModel.getCastImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (profileProgress != null)
                            profileProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (profileProgress != null)
                            profileProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(profileImage);
            }

            Glide.with(activity).load(responseModel.getCastBanner()).into(bannerImage);

        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            detailsProgress.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh custom bar view on each call and sets it as the bar's custom view, replacing
     * the earlier one; actionBarTitle then points at the new title view. It is called with the
     * intent title at start and again when a response has a non-blank title.
     */
    public void setupActionBar(String title) {
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.actionbar_home, null);
        actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        ImageView imageView = (ImageView) mCustomView.findViewById(R.id.imgNavigation);
        imageView.setImageResource(R.drawable.icon_back);
        ImageView imgSearch = (ImageView) mCustomView.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);
        EditText editText = (EditText) mCustomView.findViewById(R.id.edt_search);
        editText.setVisibility(View.GONE);
        CastDetailsActivity.this.getSupportActionBar().setCustomView(mCustomView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen stays open while the share dialog is shown on it.
                if(AppPrefs.getRandomClickCount(activity)>=AppPrefs.getAppShareCount(activity)){
                    AppPrefs.showShareDialog(activity, "Share");
                }else {
                    AppPrefs.setRandomClickCount(activity,AppPrefs.getRandomClickCount(activity)+1);
                    finish();
                }

            }
        });

    }

    /**
     * Shows the cast's header with a "No Videos" label and the no-data message while hiding the
     * grid; the paging fields and the list are left untouched. A null response gives the same
     * fallback as showDetails.
     */
    public void showEmptyDetails(Activity activity, ResponseModel responseModel) {
        if (responseModel != null) {
            detailsProgress.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.VISIBLE);
            // Unlike in showDetails, the main and no-data layouts are both visible here, so the
            // header sits above the message.
            mainLayout.setVisibility(View.VISIBLE);
            videoLayout.setVisibility(View.GONE);
            if(responseModel.getCastTitle()!=null&&responseModel.getCastTitle().trim().length()>0){
                setupActionBar(responseModel.getCastTitle());
            }
            if (responseModel.getCastDetailLink() != null && responseModel.getCastDetailLink().trim().length() > 0) {
                webUrl = responseModel.getCastDetailLink();
            }
            videoCountView.setText("No Videos");

            if (responseModel.getCastImage() != null && responseModel.getCastImage().trim().length() > 0) {
                Glide.with(activity).load(responseModel.getCastImage()).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (profileProgress != null)
                            profileProgress.setVisibility(View.GONE);
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (profileProgress != null)
                            profileProgress.setVisibility(View.GONE);
                        return false;
                    }
                }).into(profileImage);
            }

        } else {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            detailsProgress.setVisibility(View.GONE);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Page 1 hides the main layout and shows the no-data area with its spinner, while later pages
     * leave the grid visible as they load. The page goes into the request as a string, for example
     * "2", together with castId, and CastDetailsLoader is given this activity.
     */
    public void loadPage(int page) {
        if (page == 1) {
            mainLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            detailsProgress.setVisibility(View.VISIBLE);
            messageView.setVisibility(View.GONE);
        }
        RequestModel model = new RequestModel();
        model.setCastId(castId);
        model.setPage(page + "");
        new CastDetailsLoader(this, model);
    }

}
