// Stand-in for the YouTube Android Player API (not served here): why an initialization failed.
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The YouTube Android Player API defines more results than this one.
     */
    SERVICE_MISSING
}
