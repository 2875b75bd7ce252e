/*
 * Holds one process-wide analytics holder that lazily builds and caches a Tracker for each Target.
 * Calls must run in order: initialize once, then getInstance, which throws until initialize has
 * run. getTracker builds the APP tracker from the R.xml.app_tracker configuration on first request
 * and returns the cached one afterwards. getTracker is synchronized on the instance, so concurrent
 * first requests for a target build a single tracker.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.Map;

import ralvabex.hit.videosong.R;

public final class AnalyticsTrackers {

    private static AnalyticsTrackers instance;

    private final Context appContext;

    public enum Target {
        APP
    }

    private final Map<Target, Tracker> trackers = new HashMap<>();


    private AnalyticsTrackers(Context context) {
        // Keeps the application context rather than the caller's, so an activity passed in is not
        // held by the long-lived singleton.
        appContext = context.getApplicationContext();
    }

    /**
     * Must run exactly once before getInstance; a second call throws.
     */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            throw new IllegalStateException("Extra call to initialize analytics trackers");
        }

        instance = new AnalyticsTrackers(context);
    }

    public static synchronized AnalyticsTrackers getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Call initialize() before getInstance()");
        }

        return instance;
    }

    public synchronized Tracker getTracker(Target target) {
        // A tracker is created once per target and then reused from the map.
        if (!trackers.containsKey(target)) {

            switch (target) {
                case APP:
                    Tracker appTracker = GoogleAnalytics.getInstance(appContext)
                            .newTracker(R.xml.app_tracker);
                    trackers.put(target, appTracker);
                    break;

                // Unreachable while Target has only APP; a constant added to the enum without a
                // case here throws.
                default:
                    throw new IllegalArgumentException("Unhandled analytics target "
                            + target);
            }
        }

        return trackers.get(target);
    }
}
