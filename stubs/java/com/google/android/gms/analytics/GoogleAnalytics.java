// Stand-in for Google Analytics (not served here): it keeps the hits its trackers send, and
// dispatchLocalHits moves the queued ones to the dispatched list.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;
    final List<Map<String, String>> queued = new ArrayList<>();
    private final List<Map<String, String>> dispatched = new ArrayList<>();

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores configResId, whose XML settings Google Analytics reads.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    public synchronized void dispatchLocalHits() {
        dispatched.addAll(queued);
        queued.clear();
    }

    public synchronized List<Map<String, String>> getDispatchedHits() {
        return new ArrayList<>(dispatched);
    }
}
