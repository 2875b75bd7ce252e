/*
 * Posts a high-priority notification that carries a big picture fetched from imageUrl.
 * doInBackground downloads and decodes the image off the main thread. onPostExecute then runs on
 * the main thread and parses payload as JSON to choose the tap target and the notification id. It
 * wraps that target in a PendingIntent and posts the notification. Every input arrives through the
 * constructor and is kept in final fields, so a task instance carries one notification only.
 */
package unnamed;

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
import android.os.AsyncTask;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import ralvabex.hit.videosong.R;
import ralvabex.hit.videosong.activity.SpleshScreenActivity;

/**
 * Downloads the notification picture on a background thread, then posts a notification that shows
 * it with the title and message. A tap opens the same target as a text notification.
 */
public class ImageNotificationTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * These fields are set once by the constructor and read only after execute. payload must be
     * JSON text that has the keys isRedirect and notificationID.
     */
    private final Context context;
    private final String title;
    private final String message;
    private final String imageUrl;
    private final String payload;

    public ImageNotificationTask(Context context, String title, String message, String imageUrl, String payload) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.imageUrl = imageUrl;
        this.payload = payload;
    }

    /**
     * The params are ignored and imageUrl is used. A failed download gives null, and the
     * notification is then posted without a picture.
     */
    @Override
    protected Bitmap doInBackground(String... params) {
        try {
            // The whole stream is read by decodeStream. That call returns null when the bytes are
            // not a decodable image, so a bad download and an undecodable image both lead to a
            // notification without a picture.
            InputStream input = new URL(imageUrl).openStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            input.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        Intent intent = null;
        // This is the default id, drawn from 0 to 499. It is used both as the notification id and
        // as the PendingIntent request code.
        int notificationId = new Random().nextInt(500);
        // A JSONException leaves this block at the failing key. The intent and id keep whatever
        // values were set before that point.
        try {
            JSONObject json = new JSONObject(payload);
            // Same target as the text notification: "1" opens the custom link, anything else
            // reopens the app with the whole payload in the "bundle" extra.
            if (json.getString("isRedirect").equals("1")) {
                intent = new Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(json.getString("notifyCustomLink")));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else {
                intent = new Intent(context, SpleshScreenActivity.class);
                intent.putExtra("bundle", payload);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            }
            // A blank notificationID keeps the random id in 0..499.
            if (json.getString("notificationID").trim().length() > 0) {
                // For example, a notificationID of " 42 " is trimmed and parsed to 42. Posting
                // with id 42 then replaces any notification already shown with that id.
                notificationId = Integer.parseInt(json.getString("notificationID").trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request code matches the notification id, so notifications with different ids keep
        // separate PendingIntents. FLAG_CANCEL_CURRENT drops an earlier PendingIntent with the
        // same code, so a tap carries the newest payload.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId,
                intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.app_icon_02);
        NotificationManager notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // With a null bitmap, BigPictureStyle shows no picture and the summary text still appears.
        Notification.Builder builder = new Notification.Builder(context)
                .setSmallIcon(R.drawable.app_icon_02)
                .setContentTitle(title)
                .setContentText(message).setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setLargeIcon(icon).setPriority(Notification.PRIORITY_HIGH)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setStyle(new Notification.BigPictureStyle().bigPicture(bitmap).setSummaryText(message));
        // From API 26 every notification needs a channel. Creating a channel with an existing id
        // does not add a second channel. On those versions the channel's settings, which have no
        // sound here, take the place of the builder's sound and priority.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "channel_01";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Playback Notification", NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
            builder.setChannelId(CHANNEL_ID);
        }

        if (notificationManager != null)
            notificationManager.notify(notificationId, builder.build());
    }
}
