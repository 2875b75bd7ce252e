/*
 * Keeps the one Application instance in a static field and sends screen-view analytics through the
 * APP tracker of AnalyticsTrackers, which onCreate initializes before any tracker is fetched.
 */
package ralvabex.hit.videosong.analytic;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import unnamed.AnalyticsTrackers;

public class MyApplication extends Application{
    public static final String TAG = "MyApplication";
    /**
     * Set only in onCreate, so getInstance returns null until the application has been created.
     */
    private static MyApplication instance;
    public static synchronized MyApplication getInstance() {
        return instance;
    }

    public void trackScreen(String screenName) {
        Tracker t = getTracker();
        // Set screen name.
        t.setScreenName(screenName);
        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());
        // Asks GoogleAnalytics to send locally stored hits right away, so each screen view goes
        // out now rather than at the next scheduled dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    synchronized public Tracker getTracker() {
        AnalyticsTrackers analyticsTrackers = AnalyticsTrackers.getInstance();
        Tracker t = analyticsTrackers.getTracker(AnalyticsTrackers.Target.APP);
        return t;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // initialise Analytics Trackers
        instance= this;
        // Initialization comes before the first AnalyticsTrackers.getInstance call, here and in
        // getTracker, and instance is set first so getInstance already works during this setup.
        AnalyticsTrackers.initialize(this);
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }
}
