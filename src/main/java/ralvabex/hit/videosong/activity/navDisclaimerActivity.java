/*
 * Shows a page in a WebView under a custom action bar and requests a display ad of type 2 on
 * creation. onCreate starts the ad loader and then calls initViews, which finds the views and
 * calls setupActionBar. setupActionBar configures the WebView and loads the URL from
 * AppPrefs.getAboutUs. DisclaimerWebClient hides the page and shows a spinner while a followed
 * link loads, then reveals the page and the banner container when loading finishes. The hardware
 * back key steps back through web history before leaving the screen.
 */
package ralvabex.hit.videosong.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.DisplayAdLoader;
import unnamed.AppPrefs;

public class navDisclaimerActivity extends AppCompatActivity {
    private Toolbar toolbar;
    navDisclaimerActivity activityRef;
    WebView webView;
    ProgressBar progressBar;
    LinearLayout bannerAd;
    private ResponseModel response=new ResponseModel();
    private RequestModel request=new RequestModel();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_disclaimer);
        MyApplication.getInstance().trackScreen("navDisclaimerActivity");
        activityRef=this;
        // The ad type is set on the request before the loader receives it.
        request.setAdType("2");
        new DisplayAdLoader(this,request,"");
        initViews();
    }

    private void initViews() {
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        webView=(WebView)findViewById(R.id.webview);
        bannerAd=(LinearLayout)findViewById(R.id.bannerad);
        progressBar=(ProgressBar)findViewById(R.id.progressbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // setupActionBar also configures and loads webView, so webView, progressBar and bannerAd
        // must already be found above.
        setupActionBar("Disclaimer");

    }
    public void setupActionBar(String title) {

        final EditText edtSearch;
        View mCustomView = LayoutInflater.from(this).inflate(R.layout.actionbar_home, null);
        final TextView actionBarTitle = (TextView) mCustomView.findViewById(R.id.action_bar_title);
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
                // Once the stored click count reaches the share count, the dialog is shown and the
                // count stays the same. With a count of 4 and a share count of 5, the count
                // becomes 5 and the screen closes; the next press shows the dialog.
                if (AppPrefs.getRandomClickCount(activityRef) >= AppPrefs.getAppShareCount(activityRef)) {
                    AppPrefs.showShareDialog(activityRef, "Share");
                } else {
                    AppPrefs.setRandomClickCount(activityRef, AppPrefs.getRandomClickCount(activityRef) + 1);
                    finish();
                }
            }
        });
        // The client is set before loadUrl, so the first page's finish callback also reveals the
        // banner and page.
        webView.setWebViewClient(new DisclaimerWebClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        // Wide viewport with overview mode fits the page's layout width to the screen.
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(true);
        webView.loadUrl(AppPrefs.getAboutUs(this));
    }
    class DisclaimerWebClient extends WebViewClient {
        private DisclaimerWebClient() {}

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            view.loadUrl(url);
            return true;
        }
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The banner container first becomes visible after a page finishes loading.
            bannerAd.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back a page while web history exists; with no history, the default
        // back handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
