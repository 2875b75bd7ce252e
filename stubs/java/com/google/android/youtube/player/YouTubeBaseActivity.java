// Stand-in for the YouTube Android Player API (not served here): the base activity of a screen
// that holds a YouTubePlayerView. It is a plain Activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
