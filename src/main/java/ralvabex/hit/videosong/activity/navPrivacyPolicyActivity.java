/*
 * Shows the privacy policy web page inside a WebView under a custom action bar. Its back icon
 * either opens a share dialog or counts the tap and closes the screen. onCreate sets the layout,
 * records the screen view, requests an ad of type "2" and then calls initViews. initViews binds
 * the views and calls setupActionBar, which also configures the WebView and starts loading the URL
 * stored in AppPrefs, so it must run after the views are bound. PolicyWebViewClient hides the
 * progress bar and reveals the page and banner when a load finishes, and hides the page while a
 * followed link loads. The hardware back key walks back through web history before leaving the
 * screen.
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

public class navPrivacyPolicyActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    LinearLayout bannerAdLayout;
    /**
     * Set in onCreate. The back-icon listener uses it as the context for the click-count
     * preferences and the share dialog.
     */
    navPrivacyPolicyActivity selfActivity;
    private ResponseModel responseModel = new ResponseModel();
    private RequestModel requestModel = new RequestModel();
    private Toolbar toolbar;

    /*---------------------------------------------------------------------------*/
    /*INITIALIZE COMPONENT*/
    private void initViews() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        webView = (WebView) findViewById(R.id.webview);
        bannerAdLayout = (LinearLayout) findViewById(R.id.bannerad);
        // The toolbar becomes the action bar here, and the getSupportActionBar calls below and in
        // setupActionBar act on it.
        setSupportActionBar(toolbar);
        // These three calls drop the default up arrow and title, so only the custom view installed
        // by setupActionBar is shown.
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This call also starts the web load, so webView and progressBar must already be bound
        // above.
        setupActionBar("Privacy Policy");
    }

    public void setupActionBar(String strText) {

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, then installed as the action bar's custom view further down.
        final View actionbar = inflater.inflate(R.layout.actionbar_home, null);
        TextView titleTextView = (TextView) actionbar.findViewById(R.id.action_bar_title);
        titleTextView.setText(strText);

        ImageView imgNavigation = (ImageView) actionbar.findViewById(R.id.imgNavigation);
        imgNavigation.setImageResource(R.drawable.icon_back);

        // The shared action bar layout carries search controls that this screen does not use, so
        // both are hidden.
        ImageView imgSearch = (ImageView) actionbar.findViewById(R.id.imgSearch);
        imgSearch.setVisibility(View.GONE);

        EditText edt_search = (EditText) actionbar.findViewById(R.id.edt_search);
        edt_search.setVisibility(View.GONE);

        getSupportActionBar().setCustomView(actionbar);

        imgNavigation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Once the stored click count reaches the share threshold the share dialog is
                // shown on the open screen and the count is not incremented; below it the count
                // grows by one per back tap and the screen closes.
                if (AppPrefs.getRandomClickCount(selfActivity) >= AppPrefs.getAppShareCount(selfActivity)) {
                    AppPrefs.showShareDialog(selfActivity, "Share");
                } else {
                    AppPrefs.setRandomClickCount(selfActivity, AppPrefs.getRandomClickCount(selfActivity) + 1);
                    finish();
                }
            }
        });

        // The client is installed before loadUrl, so the first page's onPageFinished is delivered
        // to it and hides the progress bar.
        webView.setWebViewClient(new PolicyWebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDisplayZoomControls(true);

        webView.loadUrl(AppPrefs.getPrivacyPolicy(this));

    }

    /**
     * Swaps the progress bar and the page content around each load; it reaches the outer
     * activity's views directly.
     */
    class PolicyWebViewClient extends WebViewClient {
        private PolicyWebViewClient() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs for every finished load, including links followed inside the page, so the page
            // and banner reappear after each one.
            progressBar.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            bannerAdLayout.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_privacy_policy);
        MyApplication.getInstance().trackScreen("navPrivacyPolicyActivity");
        selfActivity = this;

        // The ad type is set before the loader is created because the loader receives this
        // requestModel.
        requestModel.setAdType("2");
        new DisplayAdLoader(this, requestModel, "");

        // Runs after setContentView, since initViews looks up views in the inflated layout.
        initViews();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through pages visited inside the WebView. Only when it has no history
        // does the default handling close the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }

        return super.onKeyDown(keyCode, event);

    }

}
