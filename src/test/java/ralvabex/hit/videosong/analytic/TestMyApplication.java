package ralvabex.hit.videosong.analytic;

import android.support.v4.content.FileProvider;

import java.lang.reflect.Field;
import java.util.Map;

import ralvabex.hit.videosong.Host;
import unnamed.AnalyticsTrackers;

/**
 * The application under Robolectric. Each test starts as a new process would, but the JVM keeps
 * the previous test's analytics singleton and FileProvider's roots (each test has its own
 * external storage folder), so they are cleared before MyApplication sets up.
 */
public class TestMyApplication extends MyApplication {

    /**
     * Clearing happens before super.onCreate, so MyApplication builds fresh trackers and
     * FileProvider roots for this test's storage.
     */
    @Override
    public void onCreate() {
        try {
            Field trackers = AnalyticsTrackers.class.getDeclaredField("instance");
            trackers.setAccessible(true);
            trackers.set(null, null);
            // "instance" and "sCache" are looked up by name. A missing field fails the test
            // through the IllegalStateException below.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
            Host.prepare(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
