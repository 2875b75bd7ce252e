/*
 * Shows one YouTube video with its details, favourite and watch-later toggles kept in a local
 * store, advertising, and several ways to share the app or the video. onCreate reads the title, id
 * and thumbnail from the launching intent, starts two ad loads and binds the views. The player
 * view's initialization then drives the rest: on success the player is stored and startMain starts
 * the detail load, while showVideoDetails fills the screen and cues the video on that stored
 * player, so it needs the player first. Sharing goes through checkPermissionAndShare or
 * handleAppResponse, which request storage permissions when a share image is set and finish in
 * onRequestPermissionsResult, keyed by request code. The fields videoId, videoTitle, thumb,
 * youTubePlayer and isFullscreen are shared between the lifecycle callbacks and the click
 * listeners.
 */
package ralvabex.hit.videosong.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.sa90.materialarcmenu.ArcMenu;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.analytic.MyApplication;
import ralvabex.hit.videosong.model.CategoryModel;
import ralvabex.hit.videosong.model.RequestModel;
import ralvabex.hit.videosong.model.ResponseModel;

import unnamed.AppConstants;
import unnamed.AppPrefs;
import unnamed.AppShareLoader;
import unnamed.DisplayAdLoader;
import unnamed.HitSongDatabase;
import unnamed.SuggestedAppAdapter;
import unnamed.VideoCategoryAdapter;
import unnamed.VideoDetailLoader;

/**
 * Extending YouTubeBaseActivity is what lets the embedded YouTubePlayerView initialize here, and
 * the activity itself is the listener that receives the result of that initialization.
 */
public class VideoDetailsActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    ScrollView nestedScroll;
    LinearLayout mainLayout;

    /**
     * Null until onInitializationSuccess stores it; showVideoDetails and onBackPressed call it
     * without a check, so they rely on initialization having succeeded.
     */
    public YouTubePlayer youTubePlayer;
    YouTubePlayerView youtubeView;

    public ProgressBar progressBar;
    public LinearLayout dataLayout;
    public TextView messageText;
    public TextView titleText;
    public ImageView favouriteIcon;
    public ImageView watchLaterIcon;
    public ImageView shareIcon;
    private TextView noteText;
    private LinearLayout infoContainer;
    LinearLayout adImageLayout;
    private Toolbar toolbar;
    RelativeLayout advertiseButton;
    private ArcMenu arcMenu;
    public TextView actionBarTitle;
    ImageView shareButton;
    ImageView videoButton;
    ImageView contactButton;
    /**
     * Holds the video link from the latest detail response, which showVideoDetails cues on the
     * player.
     */
    public String videoKey;
    /**
     * Set to this in onCreate and used as the context by the click listeners and the permission
     * result handling.
     */
    VideoDetailsActivity activityRef;
    /**
     * Both lists stay null until showVideoDetails inflates their sections; showVideoLists uses
     * them, so it must run after that.
     */
    RecyclerView relatedVideosList;
    RecyclerView moreVideosList;
    /**
     * Holds whichever video adapter was created last, because each list section overwrites it.
     */
    VideoCategoryAdapter adapter;
    /**
     * Created in setupActionButtons and reused by both toggle listeners.
     */
    HitSongDatabase database;
    ImageView adImage;
    /**
     * The thumbnail of the video this screen shows. startChange writes it before the details
     * loader runs.
     */
    public String thumb;
    private String videoTitle;
    private String videoId;
    /**
     * One request object is shared by both ad loads in onCreate; the delayed task changes the ad
     * type on this same instance to "1".
     */
    private RequestModel request=new RequestModel();
    
    /**
     * Mirrors the player's fullscreen state through the listener set in onInitializationSuccess,
     * and onBackPressed reads it.
     */
    boolean isFullscreen = false;


    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
        MyApplication.getInstance().trackScreen("VideoDetailsActivity");
        activityRef = this;
        // Extras missing from the intent leave these fields null; videoId is later used for the
        // store lookups and for the detail load.
        videoTitle= getIntent().getStringExtra("videotitle");
        videoId= getIntent().getStringExtra("videoid");
        thumb=getIntent().getStringExtra("videothumb");

        // loads the second ad type once after a delay
        Timer timer = new Timer();
        // java.util.Timer runs the task on its own background thread after 9000 ms, not on the UI
        // thread; cancelling the timer inside the task makes it run once and ends that thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
               request.setAdType("1");
                new DisplayAdLoader(VideoDetailsActivity.this,request,"Videodetail");
                timer.cancel();
            }
        },9000);

        // The immediate load uses ad type "2", which is set on the shared request just before the
        // loader is constructed.
        request.setAdType("2");
        new DisplayAdLoader(this,request,"Videodetail");
        initViews();

    }

    private void initViews() {
        toolbar=(Toolbar) findViewById(R.id.toolbar);
        infoContainer=(LinearLayout)findViewById(R.id.inflateinformation);
        adImage=(ImageView)findViewById(R.id.img_video_ads);
        youtubeView= (YouTubePlayerView) findViewById(R.id.youtube_view);
        // Initialization is asynchronous; its outcome arrives in onInitializationSuccess or
        // onInitializationFailure on this activity.
        youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        dataLayout=(LinearLayout)findViewById(R.id.loutData);
        progressBar=(ProgressBar)findViewById(R.id.probr);
        messageText=(TextView) findViewById(R.id.txtMessage);
        titleText=(TextView) findViewById(R.id.txtTitle);
        favouriteIcon=(ImageView) findViewById(R.id.iv_favourite);
        noteText =(TextView) findViewById(R.id.tv_note);
        watchLaterIcon=(ImageView) findViewById(R.id.iv_watchlater);
        shareIcon=(ImageView) findViewById(R.id.iv_share);
        nestedScroll=(ScrollView) findViewById(R.id.nestedScroll);
        mainLayout=(LinearLayout)findViewById(R.id.main);
        adImageLayout=(LinearLayout)findViewById(R.id.ll_imgvideoads) ;
        advertiseButton=(RelativeLayout) findViewById(R.id.btn_addvertise);

        // setupToolbar attaches listeners to nestedScroll, advertiseButton and adImage, so the
        // lookups above must run before it.
        setupToolbar(videoTitle);
        setupActionButtons(this);
    }
    
    /**
     * Sets each toggle icon from whether the store already holds this video under that type, then
     * wires clicks that flip the entry. Counts are read before the cursors close. Each click
     * queries the store again rather than trusting the icon, so the toggle follows the stored
     * state.
     */
    public void setupActionButtons(final Activity activity){
        shareIcon.setImageResource(R.drawable.ic_share);
        database=new HitSongDatabase(this);
        final Cursor cursor=database.getVideo(videoId,AppConstants.TYPE_FAVOURITE);
        // A count of 0 shows the plain icon; any higher count, duplicates included, shows the
        // active icon.
        int count=cursor.getCount();
        cursor.moveToFirst();
        cursor.close();
        if (count==0) {
            favouriteIcon.setImageResource(R.drawable.ic_myfavorite);
        } else {
            favouriteIcon.setImageResource(R.drawable.ic_myfavorite_active);
        }
        favouriteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with no favourite row the click inserts one and turns the icon active;
                // the next click finds one row, removes it and restores the plain icon.
                Cursor found=database.getVideo(videoId,AppConstants.TYPE_FAVOURITE);
                int rows=found.getCount();
                found.close();
                if(rows==0){
                    favouriteIcon.setImageResource(R.drawable.ic_myfavorite_active);
                    // videoTitle comes from the launching intent and is never replaced by the
                    // title in a detail response.
                    database.insertVideo(videoId,videoTitle,thumb,AppConstants.TYPE_FAVOURITE);
                    Toast.makeText(getApplicationContext(),"Add to Favourite",Toast.LENGTH_SHORT).show();
                }else{
                    favouriteIcon.setImageResource(R.drawable.ic_myfavorite);
                    database.removeVideo(videoId,AppConstants.TYPE_FAVOURITE);
                    Toast.makeText(getApplicationContext(),"Remove from Favourite",Toast.LENGTH_SHORT).show();
                }
            }
        });
        final Cursor cursor1=database.getVideo(videoId,AppConstants.TYPE_WATCH_LATER);
        int count1=cursor1.getCount();
        cursor1.moveToFirst();
        cursor1.close();
        if (count1==0) {
            watchLaterIcon.setImageResource(R.drawable.ic_watch_later);
        } else {
            watchLaterIcon.setImageResource(R.drawable.ic_watch_later_active);
        }

        watchLaterIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the favourites, using the watch-later type: no row means insert
                // and show the active icon, an existing row means remove and show the plain icon.
                Cursor found=database.getVideo(videoId,AppConstants.TYPE_WATCH_LATER);
                int rows=found.getCount();
                found.close();
                if(rows==0){
                    watchLaterIcon.setImageResource(R.drawable.ic_watch_later_active);
                    database.insertVideo(videoId,videoTitle,thumb,AppConstants.TYPE_WATCH_LATER);
                    Toast.makeText(getApplicationContext(),"Add to WatchList",Toast.LENGTH_SHORT).show();
                }else{
                    watchLaterIcon.setImageResource(R.drawable.ic_watch_later);
                    database.removeVideo(videoId,AppConstants.TYPE_WATCH_LATER);
                    Toast.makeText(getApplicationContext(),"Remove from WatchList",Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * The from argument is overwritten. A request whose getFrom() equals "whatsapp" shares to
     * "whatsapp", and any other value shares to "moreapp". The response's share image is stored in
     * both cases before checkPermissionAndShare reads it. getFrom() must not be null, since equals
     * is called on it.
     */
    public void shareApp(Activity activity,String from,RequestModel requestModel,ResponseModel responseModel ){
        if(requestModel.getFrom().equals("whatsapp")){
            AppPrefs.setAppShareImage(activity,responseModel.getShareImage());
            from="whatsapp";
        }else {
            AppPrefs.setAppShareImage(activity, responseModel.getShareImage());
            from="moreapp";
        }

        checkPermissionAndShare(activity,from);
    }

    /**
     * Only non-empty lists replace the adapters; a null or empty list leaves the earlier contents
     * in place.
     */
    public void showVideoLists(Activity activity,ResponseModel responseModel){


        if(responseModel.getRelatedVideos()!=null&&responseModel.getRelatedVideos().size()>0){

            relatedVideosList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
            adapter=new VideoCategoryAdapter(activity,responseModel.getRelatedVideos(),"Videodetail");
            relatedVideosList.setAdapter(adapter);
        }
        if(responseModel.getMoreVideos()!=null&&responseModel.getMoreVideos().size()>0){
            moreVideosList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
            adapter=new VideoCategoryAdapter(activity,responseModel.getMoreVideos(),"Videodetail");
            moreVideosList.setAdapter(adapter);
        }

    }
    /**
     * Binds the toolbar and the arc menu and hides the search controls. It then attaches the
     * listeners for back, the three menu items, scrolling, the advertise button and the ad image.
     */
    public void setupToolbar(String title){
        actionBarTitle=(TextView)findViewById(R.id.action_bar_title);
        actionBarTitle.setText(title);
        ImageView imageBack = (ImageView) findViewById(R.id.imgNavigation);
        imageBack.setImageResource(R.drawable.icon_back);
        ImageView imageSearch = (ImageView) findViewById(R.id.imgSearch);
        imageSearch.setVisibility(View.GONE);
        EditText editTextSearch = (EditText) findViewById(R.id.edt_search);
        editTextSearch.setVisibility(View.GONE);
        arcMenu=(ArcMenu)findViewById(R.id.arcMenu);
        arcMenu.setRadius(getResources().getDimension(R.dimen.default_radius));
        shareButton=(ImageView)findViewById(R.id.imgShare);
        videoButton=(ImageView)findViewById(R.id.imgVideo);
        contactButton=(ImageView)findViewById(R.id.imgContactUs);
        imageBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Back clicks are counted until the count reaches the configured share count, then
                // the share dialog appears. For example, with a share count of 3, the counts 0, 1
                // and 2 are incremented and the next click shows the dialog, on the screen, which
                // stays open under it. The count is not reset here.
                if(AppPrefs.getRandomClickCount(activityRef)>=AppPrefs.getAppShareCount(activityRef))
                {
                    AppPrefs.showShareDialog(activityRef, "Share");
                }
                else
                {
                    int clicks = AppPrefs.getRandomClickCount(activityRef) + 1;
                    AppPrefs.setRandomClickCount(activityRef, clicks);
                    finish();
                }

            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video id "0" and isVideo "0" mark an app share; in handleAppResponse any isVideo
                // other than "1" takes the share-image path.
                RequestModel model=new RequestModel();
                model.setVideoId("0");
                model.setIsVideo("0");
                // ANDROID_ID identifies the device in the share request.
                model.setDeviceId(Settings.Secure.getString(VideoDetailsActivity.this.getContentResolver(), Settings.Secure.ANDROID_ID));
                new AppShareLoader(activityRef,model,"activity");
                arcMenu.toggleMenu();

            }
        });
        videoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The video item closes the screen directly, without the share-count check that
                // the back icon applies.
                finish();
            }
        });
        contactButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppPrefs.sendFeedbackEmail(activityRef);
                arcMenu.toggleMenu();
            }
        });
        // setOnScrollChangeListener exists on View only from API 23, so on older devices scrolling
        // does not change the menu's visibility.
        if (Build.VERSION.SDK_INT >= 23) {
            nestedScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The bottom counts as reached when the child's bottom edge is inside the
                    // visible window. Example: child bottom 2000, height 800 and scrollY 1200 give
                    // 2000 <= 2000, so the menu hides; scrollY 1100 gives 1900 and the menu shows.
                    if (nestedScroll.getChildAt(0).getBottom() <= (nestedScroll.getHeight() + nestedScroll.getScrollY())) {
                        //scroll view is at bottom
                        arcMenu.setVisibility(View.GONE);
                    } else {
                        //scroll view is not at bottom
                        arcMenu.setVisibility(View.VISIBLE);
                    }
                }
            });
        }

        advertiseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i=new Intent(activityRef,AdvertiseWithUsActivity.class);
                startActivity(i);
            }
        });

        adImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showVideoDetails writes this link when a response carries one; a null or blank
                // link makes the tap do nothing.
                if(AppPrefs.getRedirectLink(activityRef)!=null&&AppPrefs.getRedirectLink(activityRef).trim().length()>0) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppPrefs.getRedirectLink(activityRef)));
                    startActivity(browserIntent);
                }
            }
        });

    }

    /**
     * Builds a non-cancelable share prompt whose close icon appears only after a countdown. The
     * submit area shares with from "whatsapp" and the extra text with "moreapp", both through
     * AppShareLoader tagged "adapter". A null activity shows nothing.
     */
    public void showNotifyDialog(final Activity activity, String title){
        if(activity!=null){
            final Dialog dialog=new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setContentView(R.layout.dialogue_notify_videodetail);
            // Because the dialog is not cancelable, back presses and outside taps do not dismiss
            // it; only the two share actions and the close icon do.
            dialog.setCancelable(false);
            LinearLayout btnSubmit=(LinearLayout)dialog.findViewById(R.id.btnSubmit);
            ImageView btnIcone=(ImageView)dialog.findViewById(R.id.imgicone);
            btnIcone.setImageDrawable(getResources().getDrawable(R.drawable.ic_share_active));
            TextView txtTitle=(TextView)dialog.findViewById(R.id.txtTitle);
            final TextView txt_counter=(TextView)dialog.findViewById(R.id.txt_counter);
            ImageView iv_close=(ImageView)dialog.findViewById(R.id.iv_close);
            txtTitle.setText(title);
            TextView txtMessage=(TextView)dialog.findViewById(R.id.txtMessage);
            TextView txt_more_appshare=(TextView)dialog.findViewById(R.id.txt_more_appshare);
            txtMessage.setText(AppPrefs.getAppMessage(activity));
            btnSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // When the activity is finishing, the tap neither shares nor dismisses.
                    if(dialog!=null&&!activity.isFinishing()){
                        RequestModel model=new RequestModel();
                        model.setVideoId("0");
                        model.setIsVideo("0");
                        model.setFrom("whatsapp");
                        model.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                        new AppShareLoader(activity,model,"adapter");
                        dialog.dismiss();
                    }
                }
            });
            txt_more_appshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RequestModel model=new RequestModel();
                    model.setVideoId("0");
                    model.setIsVideo("0");
                    model.setFrom("moreapp");
                    model.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                    new AppShareLoader(activity,model,"adapter");
                    dialog.dismiss();
                }
            });

            // Counts down the configured close time in one-second ticks. Each tick hides the close
            // icon and shows the whole seconds left; for example 4600 ms remaining shows 4,
            // because the division truncates.
            new CountDownTimer(AppPrefs.getDialogCloseTime(activity), 1000) {
                public void onTick(long millisUntilFinished) {
                    iv_close.setVisibility(View.GONE);
                    txt_counter.setText("seconds remaining : " + millisUntilFinished / 1000);
                    txt_counter.setVisibility(View.VISIBLE);
                }

                // When the countdown ends the close icon appears. Closing resets the click count
                // to 0 before dismissing, the same reset that a completed share performs.
                public void onFinish() {
                    txt_counter.setVisibility(View.GONE);
                    iv_close.setVisibility(View.VISIBLE);
                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(dialog!=null&&!activity.isFinishing()){
                                AppPrefs.setClickCount(activity,0);
                                dialog.dismiss();
                            }
                        }
                    });
                }

            }.start();

            Display display = activity.getWindowManager().getDefaultDisplay();
            int devicceWidth = display.getWidth();
            int deviceHeight = display.getHeight();
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            // The dialog takes 93% of the display width; for example 1080 px minus 75.6 becomes
            // 1004 after the cast. Its height wraps the content.
            lp.width = (int) (devicceWidth - (0.07 * devicceWidth));
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(lp);
            // The countdown has already started, but the dialog is shown only while the activity
            // is not finishing.
            if(!activity.isFinishing()) {
                dialog.show();
            }
        }
    }

    /**
     * With a null response, fills the screen with the message text in place of the details.
     * Otherwise it wires the video share, shows the ad, sets the title and note, cues the video
     * and appends a section for each list that is present. youTubePlayer and getVideoData() must
     * be non-null here.
     */
    public void showVideoDetails(Activity activity,ResponseModel responseModel){

        if(responseModel!=null) {
            LayoutInflater inflater = LayoutInflater.from(activity);
            View view;

            advertiseButton.setVisibility(View.VISIBLE);
            // The share icon shares the video itself: isVideo "1" sends handleAppResponse to the
            // video-link share, using the id and link from this response.
            shareIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    RequestModel model = new RequestModel();
                    model.setVideoId(responseModel.getVideoData().getVideoId());
                    model.setIsVideo("1");
                    model.setDeviceId(Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID));
                    model.setVideoLink(responseModel.getVideoData().getVideoLink());
                    new AppShareLoader(activity, model, "activity");
                }
            });

                // The ad image is shown when present, and the redirect URL its tap opens is stored
                // whenever present. With no image the ad layout's visibility is left unchanged.
                if(responseModel.getExternalAdvertisement()!=null) {
                    if (responseModel.getExternalAdvertisement().getImage() != null && responseModel.getExternalAdvertisement().getImage().trim().length() > 0) {
                        adImageLayout.setVisibility(View.VISIBLE);
                        Glide.with(activity).load(responseModel.getExternalAdvertisement().getImage()).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(adImage);

                    }
                    if (responseModel.getExternalAdvertisement().getRedirectUrl() != null && responseModel.getExternalAdvertisement().getRedirectUrl().trim().length() > 0) {
                        AppPrefs.setRedirectLink(activity, responseModel.getExternalAdvertisement().getRedirectUrl());
                    }
                }else{
                    adImageLayout.setVisibility(View.GONE);
                }
            // The data layout is revealed and the progress bar hidden only after the share icon
            // and the ad are set up.
            dataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.GONE);
            titleText.setText(responseModel.getVideoData().getVideoTitle());
            videoKey=responseModel.getVideoData().getVideoLink();
            // cueVideo loads the video without starting playback.
            youTubePlayer.cueVideo(videoKey);
            noteText.setText("Note"+" : "+responseModel.getNote());
            // Each list that is present inflates a fresh section and appends it to infoContainer;
            // nothing here removes sections added by an earlier call. A non-null but empty list
            // still adds a section with its header.
            if(responseModel.getRelatedVideos()!=null) {
                view = inflater.inflate(R.layout.inflate_more_video_list, null);
                TextView txtTitle=(TextView)view.findViewById(R.id.txtTitle);
                relatedVideosList=  (RecyclerView)view.findViewById(R.id.rcList);
                txtTitle.setText("Related Video");
                relatedVideosList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
                adapter=new VideoCategoryAdapter(activity,responseModel.getRelatedVideos(),"Videodetail");
                relatedVideosList.setAdapter(adapter);
                infoContainer.addView(view);
            }
            if(responseModel.getMoreVideos()!=null){
                view = inflater.inflate(R.layout.inflate_more_video_list, null);
                TextView txtTitle=(TextView)view.findViewById(R.id.txtTitle);
                moreVideosList=  (RecyclerView)view.findViewById(R.id.rcList);
                txtTitle.setText("More Videos");
                moreVideosList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
                adapter=new VideoCategoryAdapter(activity,responseModel.getMoreVideos(),"Videodetail");
                moreVideosList.setAdapter(adapter);
                infoContainer.addView(view);
            }
            if(responseModel.getSuggestedApps()!=null){
                view  =  inflater.inflate(R.layout.inflate_information_list, null);
                TextView txtTitle=(TextView)view.findViewById(R.id.txtTitle);
                txtTitle.setText("Suggested Apps");
                RecyclerView suggestedAppsList =  (RecyclerView)view.findViewById(R.id.rcList);
                // This local adapter shadows the field, so the field keeps the last video adapter.
                SuggestedAppAdapter adapter;
                ArrayList<CategoryModel> list=new ArrayList<>();
                // Packages that are already installed are dropped. For example, three suggestions
                // with one installed leave two; if all are installed the section still shows, with
                // an empty list.
                for(int i=0;i<responseModel.getSuggestedApps().size();i++){
                    if(!AppPrefs.isPackageInstalled(activity,responseModel.getSuggestedApps().get(i).getAppPackage())){
                        list.add(responseModel.getSuggestedApps().get(i));
                    }
                }
                suggestedAppsList.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
                adapter=new SuggestedAppAdapter(activity,list);
                suggestedAppsList.setAdapter(adapter);
                infoContainer.addView(view);
            }
        }else{
            dataLayout.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            messageText.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Starts the detail load for the given id with the "Main" tag; the id is the only value set on
     * the request.
     */
    public static void startMain(Activity activity,String videoId){
        RequestModel model=new RequestModel();
        model.setVideoId(videoId);
        new VideoDetailLoader(activity,model,"Main");
    }
    /**
     * The thumbnail is written to the screen's field before the load starts, so insertions into
     * the store use the new video's image.
     */
    public static void startChange(Activity activity,String videoId,String videoThumb){
        // The activity must be a VideoDetailsActivity, because the thumbnail is written through a
        // cast; any other activity throws ClassCastException before the load starts.
        RequestModel model=new RequestModel();
        model.setVideoId(videoId);
        ((VideoDetailsActivity) activity).thumb=videoThumb;
        new VideoDetailLoader(activity,model,"Change");
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // The player reference is stored on a fresh and on a restored initialization alike.
        this.youTubePlayer=youTubePlayer;

        // Keeps isFullscreen in step with the player, so that back leaves fullscreen before it
        // leaves the screen.
        this.youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
            @Override
            public void onFullscreen(boolean fullscreen) {
                isFullscreen=fullscreen;

            }
        });

        // The detail load starts only now, once a player exists for showVideoDetails to cue on; a
        // re-initialization through onActivityResult starts it again.
        startMain(this,videoId);
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {
        // On failure there is no startMain call, so no detail load is started from here.
        Toast.makeText(this, "Failured to Initialize Youtube!", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 re-initializes the player view, which leads back to
        // onInitializationSuccess and a fresh detail load.
        if (requestCode == 1) {
            youtubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A blank stored share image skips the permission check and shares at once. Otherwise, from
     * API 23 on, both storage permissions must be granted. If either is missing, both are
     * requested together, with code 103 for "moreapp" and 101 for any other from, and the share
     * resumes in onRequestPermissionsResult. Each direct share resets the click count to 0. The
     * stored image must not be null.
     */
    public void checkPermissionAndShare(Activity activity,String from){
        if(AppPrefs.getAppShareImage(activity).trim().length()>0) {
            if (Build.VERSION.SDK_INT >= 23) {
                // Runtime permission checks exist only from API 23; below that level the share
                // goes ahead without a check.
                int hasWriteExternalPermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int hasReadExternalPermission = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);

                if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED || hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {
                    if(from.equals("moreapp")) {
                        String[] permissionsCheck = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissionsCheck, 103);
                    }else{
                        String[] permissionsCheck = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                        requestPermissions(permissionsCheck, 101);
                    }
                }else{
                    AppPrefs.shareAppImage(activity,from);
                    AppPrefs.setClickCount(activity,0);
                }
            }else{
                AppPrefs.shareAppImage(activity,from);
                AppPrefs.setClickCount(activity,0);
            }
        }else{
            AppPrefs.shareAppImage(activity,from);
            AppPrefs.setClickCount(activity,0);
        }
    }

    /**
     * Code 101 resumes a "whatsapp" share, and every other code, 103 included, resumes a "moreapp"
     * share. A denial shows a notice instead.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==101){
            // Both storage permissions are requested together, write then read; an interrupted
            // request delivers no results.
            if (grantResults.length>1&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)&&(grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                AppPrefs.shareAppImage(activityRef,"whatsapp");
                AppPrefs.setClickCount(this,0);

            } else {
                AppPrefs.showNotifyDialog(this,AppConstants.DIALOG_TITLE,"permission denied.",AppConstants.DIALOG_TYPE);
            }
        }
        else {
            if (grantResults.length>1&&(grantResults[0] == PackageManager.PERMISSION_GRANTED)&&(grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                AppPrefs.shareAppImage(activityRef,"moreapp");
                AppPrefs.setClickCount(this,0);

            } else {
                AppPrefs.showNotifyDialog(this,AppConstants.DIALOG_TITLE,"permission denied.",AppConstants.DIALOG_TYPE);
            }
        }

    }

    @Override
    public void onBackPressed() {
        // In fullscreen, the first back press only leaves fullscreen; the next one closes the
        // screen through the default handling.
        if(isFullscreen)    youTubePlayer.setFullscreen(false);
        else    super.onBackPressed();
    }

    /**
     * Acts only on a response whose status equals STATUS_SUCCESS; any other status does nothing.
     * isVideo "1" shares the video link. Anything else shares the app image with from "moreapp",
     * following the same permission rules as checkPermissionAndShare. The status and isVideo must
     * be non-null.
     */
    public static void handleAppResponse(Activity activity,ResponseModel model,RequestModel requestModel){
        if(model.getStatus().equals(AppConstants.STATUS_SUCCESS)){
            if(requestModel.getIsVideo().equals("1")){
                AppPrefs.shareYoutubeVideo(activity,requestModel.getVideoLink());

            }
            else{
                if(AppPrefs.getAppShareImage(activity).trim().length()>0) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        int hasWriteExternalPermission = activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        int hasReadExternalPermission = activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                        if (hasWriteExternalPermission != PackageManager.PERMISSION_GRANTED || hasReadExternalPermission != PackageManager.PERMISSION_GRANTED) {

                            String[] permissionsCheck = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                            // Code 103 makes onRequestPermissionsResult resume with "moreapp" when
                            // the activity is this screen; another activity receives the result in
                            // its own callback.
                            activity.requestPermissions(permissionsCheck, 103);
                        }else{
                            AppPrefs.shareAppImage(activity,"moreapp");
                            AppPrefs.setClickCount(activity,0);
                        }
                    }else{
                        AppPrefs.shareAppImage(activity,"moreapp");
                        AppPrefs.setClickCount(activity,0);
                    }
                }else{
                    AppPrefs.shareAppImage(activity,"moreapp");
                    AppPrefs.setClickCount(activity,0);
                }
            }
        }
    }

}
