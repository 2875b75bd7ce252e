package ralvabex.hit.videosong.analytic;

import java.lang.reflect.Field;

import ralvabex.hit.videosong.Host;
import unnamed.AnalyticsTrackers;

/**
 * The application under Robolectric. Each test starts as a new process would, but the JVM keeps
 * the previous test's analytics singleton, so it is cleared before MyApplication sets it up.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        try {
            Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
            trackers.setAccessible(true);
            trackers.set(null, null);
            Host.prepare(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
