/*
 * Tests push notifications, token refresh and screen analytics. push() builds a RemoteMessage from
 * key-value pairs and passes it to a newly created messaging service. Notifications are read back
 * from the shadow NotificationManager by the notificationID sent, and tap() sends their content
 * intent and returns what it started. The @After clears the issued token so that each test starts
 * without one.
 */
package ralvabex.hit.videosong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;
import ralvabex.hit.videosong.activity.VideoDetailsActivity;
import standin.ApiStandIn;
import unnamed.AppPrefs;

@RunWith(RobolectricTestRunner.class)
public class PushAndAnalyticsJobsTest {

    /**
     * The message is longer than 40 characters, which lets the test see the clipped short text
     * next to the full big text.
     */
    private static final String MESSAGE = "New song out now: Tere Bina Love Song, watch the full video today";

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager =
            (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    @After
    public void noIssuedToken() {
        // The token is static and shared by all tests, so leaving one set would change later
        // refresh results.
        FirebaseInstanceId.setToken(null);
    }

    @Test
    public void textPushShowsDefaultTitleShortTextAndOpensTheAppWithThePayload() throws Exception {
        // A blank title falls back to the app name, and an empty image means no download, so the
        // notification is posted at once without any wait.
        push("notificationID", "7", "title", "  ", "message", MESSAGE, "videoId", "101", "videoImage", "");

        Notification n = shadowOf(manager).getNotification(7);
        assertEquals("channel_01", n.getChannelId());
        assertEquals(R.drawable.app_icon_02, n.getSmallIcon().getResId());
        assertEquals("Hit Songs", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(MESSAGE.substring(0, 40), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MESSAGE, n.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString());

        Intent opened = tap(n);
        assertEquals(SpleshScreenActivity.class.getName(), opened.getComponent().getClassName());
        // The whole payload travels to the splash screen as one JSON string under "bundle".
        JSONObject payload = new JSONObject(opened.getStringExtra("bundle"));
        assertEquals("101", payload.getString("videoId"));
        assertEquals(MESSAGE, payload.getString("message"));
    }

    @Test
    public void picturePushDownloadsTheImageAndRedirectOpensTheCustomLink() throws Exception {
        // The image URL is made by swapping the API path in the server's base URL for an image
        // path, so the download reaches the local server.
        String image = Host.server().baseUrl().replace(ApiStandIn.API_PATH, "/images/banner.png");
        push("notificationID", "8", "title", "New album", "message", MESSAGE, "videoImage", image,
                "isRedirect", "1", "notifyCustomLink", "https://music.example/new-album");

        // The picture is downloaded first, so the notification appears only after the looper has
        // run the fetch.
        Host.waitUntil(() -> shadowOf(manager).getNotification(8) != null);
        Notification n = shadowOf(manager).getNotification(8);
        assertEquals("channel_01", n.getChannelId());
        assertEquals("New album", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Unlike the text push, the short text here holds the full message.
        assertEquals(MESSAGE, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));

        Intent opened = tap(n);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://music.example/new-album", opened.getDataString());
    }

    @Test
    public void tappedNotificationOpensItsVideoAfterRegistration() throws Exception {
        push("notificationID", "9", "title", "Tere Bina Love Song", "message", MESSAGE, "videoId", "101");

        // Like register(), this loop lets the splash run in 100 ms steps until it asks to open
        // home.
        Activity splash = Host.launch(tap(shadowOf(manager).getNotification(9)));
        Intent[] next = new Intent[1];
        Host.waitUntil(() -> {
            Host.idleFor(100);
            next[0] = Host.nextStarted(splash);
            return next[0] != null;
        });
        MainActivity home = Host.launch(next[0]);
        // Home starts the video details straight away from the stored payload.
        Intent details = Host.nextStarted(home);
        assertEquals(VideoDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("101", details.getStringExtra("videoid"));
        assertEquals("Tere Bina Love Song", details.getStringExtra("videotitle"));
        // The payload is consumed once, so home opened later stays on home.
        assertFalse(AppPrefs.getIsFrom(app));
    }

    @Test
    public void tokenRefreshStoresTheTokenAndRegistersTheDeviceWithIt() throws Exception {
        MyFirebaseInstanceIDService service = Robolectric.buildService(MyFirebaseInstanceIDService.class).create().get();
        // Without a token, the refresh stores an empty string and still starts the splash screen.
        service.onTokenRefresh();
        assertEquals("", AppPrefs.getFcmToken(app));
        assertEquals(SpleshScreenActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        FirebaseInstanceId.setToken("fresh-token-77");
        service.onTokenRefresh();
        assertEquals("fresh-token-77", AppPrefs.getFcmToken(app));
        // Starting the splash registers the device, and the server's get_device calls show that
        // the new token was sent.
        Host.launch(shadowOf(app).getNextStartedActivity());
        Host.waitUntil(() -> Host.server().calls("get_device").stream()
                .anyMatch(call -> "fresh-token-77".equals(call.get("device_token"))));

        // A stored token is kept when the refresh has none to give.
        FirebaseInstanceId.setToken(null);
        service.onTokenRefresh();
        assertEquals("fresh-token-77", AppPrefs.getFcmToken(app));
    }

    @Test
    public void eachScreenSendsOneScreenViewNamedForIt() {
        // Hits pile up on the shared analytics instance across tests, so only the hits that come
        // after this count are checked.
        int before = GoogleAnalytics.getInstance(app).getDispatchedHits().size();
        Robolectric.buildActivity(SpleshScreenActivity.class).setup();
        List<Map<String, String>> hits = GoogleAnalytics.getInstance(app).getDispatchedHits();
        assertEquals(before + 1, hits.size());
        assertEquals("screenview", hits.get(before).get("&t"));
        assertEquals("SpleshScreenActivity", hits.get(before).get("&cd"));
    }

    private static void push(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        // Arguments alternate between key and value, so they must come in pairs.
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get()
                .onMessageReceived(new RemoteMessage(data));
    }

    /** Sends the notification's content intent, as a tap does, and returns what it started. */
    private Intent tap(Notification n) throws Exception {
        // send() fires the PendingIntent just as a user's tap on the notification would.
        n.contentIntent.send();
        return shadowOf(app).getNextStartedActivity();
    }
}
