/*
 * Turns incoming FCM data messages into system notifications. onMessageReceived hands the data map
 * to buildPayload, which copies a fixed set of keys into a JSON object and fills absent keys with
 * empty strings. It then passes the JSON text to showNotification. showNotification reparses that
 * text to choose the tap target (an external link or the splash screen), the notification id and
 * the display style. It then either posts a text notification itself or hands off to
 * ImageNotificationTask when an image is given. Fields such as intent, title and notificationId
 * are instance state that each message overwrites.
 */
package ralvabex.hit.videosong;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;
import java.util.Random;

import ralvabex.hit.videosong.activity.SpleshScreenActivity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImageNotificationTask;
import unnamed.AppConstants;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    private String videoImage = "", message = "",
            title = "", shortMessage = "";
    /**
     * Default id, replaced by every message that reaches the id step in showNotification.
     */
    private int notificationId = 123;
    private JSONObject payload;
    Intent intent;
    private Notification notification = null;

    private void showNotification(Context context, String msg) {

        try {
            // Both lookups rely on buildPayload having put every key, because getString throws
            // JSONException for a missing key, which would leave intent at its previous value.
            String isRedirect = new JSONObject(msg).getString("isRedirect");
            String customLink = new JSONObject(msg).getString("notifyCustomLink");
            // An isRedirect value of "1" opens notifyCustomLink in whatever app handles the URI.
            // Any other value, including the empty default, opens the splash screen with the whole
            // JSON text in the "bundle" extra.
            if (isRedirect.equals("1")) {
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(customLink));
                // NEW_TASK is needed because the activity is started from a service context rather
                // than an activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            } else {
                intent = new Intent(context, SpleshScreenActivity.class);
                intent.putExtra("bundle", msg);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PendingIntent pendingIntent = null;
        try {
            // An empty notificationID falls back to a random id from 0 to 499. For example, "7"
            // gives id 7, so a later message carrying "7" replaces that notification.
            notificationId = (new JSONObject(msg).getString("notificationID") != null && new JSONObject(msg).getString("notificationID").trim().length() > 0)
                    ? Integer.parseInt(new JSONObject(msg).getString("notificationID"))
                    : new Random().nextInt(500);
            // The id doubles as the request code, and FLAG_CANCEL_CURRENT drops an older pending
            // intent with the same code, so this message's intent and extras are the ones used.
            pendingIntent = PendingIntent.getActivity(context, notificationId,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            videoImage = new JSONObject(msg).getString("videoImage").trim();
            title = new JSONObject(msg).getString("title").trim();
            message = new JSONObject(msg).getString("message").trim();

            if (title.trim().length()==0){
                title=AppConstants.defaultTitle;
            }
            // No image ("0" or empty) means a plain text notification built here; any other value
            // goes to the image path below.
            if (videoImage.equalsIgnoreCase("0") || videoImage.equalsIgnoreCase("")) {
                // Collapsed text is capped at 40 characters: a 55-character message shows its
                // first 40, while BigTextStyle shows the full message when expanded.
                if (message.trim().length() > 40) {
                    shortMessage = message.substring(0, 40);
                } else {
                    shortMessage = message;
                }
                Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                        R.drawable.app_icon_02);
                NotificationManager notificationManager = (NotificationManager) getApplicationContext()
                        .getSystemService(Context.NOTIFICATION_SERVICE);
                // API 26 and later need the notification tied to a channel, so the channel is
                // created and its id is set on the builder. Older versions build the same
                // notification without it.
                if (Build.VERSION.SDK_INT >= 26) {
                    CharSequence name = "Playback Notification";
                    String CHANNEL_ID = "channel_01";

                    NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH);
                    channel.setSound(null, null);
                    notificationManager.createNotificationChannel(channel);

                    notification = new Notification.Builder(getApplicationContext())
                            .setSmallIcon(R.drawable.app_icon_02)
                            .setContentText(shortMessage).setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setLargeIcon(icon).setPriority(Notification.PRIORITY_HIGH).setChannelId(CHANNEL_ID)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setStyle(new Notification.BigTextStyle().bigText(message))
                            .setContentTitle(title).build();
                } else {
                    notification = new Notification.Builder(getApplicationContext())
                            .setSmallIcon(R.drawable.app_icon_02)
                            .setContentText(shortMessage).setContentIntent(pendingIntent)
                            .setAutoCancel(true)
                            .setLargeIcon(icon).setPriority(Notification.PRIORITY_HIGH)
                            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                            .setStyle(new Notification.BigTextStyle().bigText(message))
                            .setContentTitle(title).build();
                }

                // getSystemService may return null, in which case nothing is posted.
                if (notificationManager != null)
                    notificationManager.notify(notificationId, notification);
            } else {
                // The image case passes the title, message, image and full JSON text to
                // ImageNotificationTask and starts it with execute().
                new ImageNotificationTask(context, title, message, videoImage, msg).execute();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the known keys from the data map into payload and writes "" for each missing key, so
     * that every getString call in showNotification finds its key.
     */
    private void buildPayload(Map<String, String> map) {
        String image = map.get("image");
        String title = map.get("title");
        String message = map.get("message");
        String videoId = map.get("videoId");
        String videoImage = map.get("videoImage");
        String isRedirect = map.get("isRedirect");
        String notifyCustomLink = map.get("notifyCustomLink");
        String redirectScreen = map.get("redirectScreen");
        String notificationId = map.get("notificationID");
        String isBackground = map.get("is_background");

        try {
            payload = new JSONObject();
            if (message != null) {
                payload.put("message", message);
            } else {
                payload.put("message", "");
            }
            if (title != null) {
                payload.put("title", title);
            } else {
                payload.put("title", "");
            }
            if (image != null) {
                payload.put("image", image);
            } else {
                payload.put("image", "");
            }
            if (videoImage != null) {
                payload.put("videoImage", videoImage);
            } else {
                payload.put("videoImage", "");
            }
            if (isRedirect != null) {
                payload.put("isRedirect", isRedirect);
            } else {
                payload.put("isRedirect", "");
            }
            if (notifyCustomLink != null) {
                payload.put("notifyCustomLink", notifyCustomLink);
            } else {
                payload.put("notifyCustomLink", "");
            }
            if (videoId != null) {
                payload.put("videoId", videoId);
            } else {
                payload.put("videoId", "");
            }
            if (redirectScreen != null) {
                payload.put("redirectScreen", redirectScreen);
            } else {
                payload.put("redirectScreen", "");
            }
            if (notificationId != null) {
                payload.put("notificationID", notificationId);
            } else {
                payload.put("notificationID", "");
            }

            // The object is sent as a string and reparsed by showNotification. Any exception while
            // building or showing it is caught and only printed.
            showNotification(getBaseContext(), payload.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null)
            return;
        // Only messages with a non-empty data map are handled; a message without data produces no
        // notification here.
        if (remoteMessage.getData().size() > 0) {
            buildPayload(remoteMessage.getData());

        }
    }
}
