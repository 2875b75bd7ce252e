/*
 * Downloads an image from a URL into a local file while a progress dialog is shown, then offers it
 * through a share chooser together with the share message stored in the preferences. The dialog is
 * created in onPreExecute and dismissed in shareFile, which AsyncTask runs on the UI thread before
 * and after the download. Failure is signalled by the file being absent. The "whatsapp" platform
 * limits the share to that app; any other value lets the user choose among all apps that accept
 * images.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class ShareImageTask extends AsyncTask {

    private final String url;
    private final File file;
    private final Activity activity;
    String platform;
    private ProgressDialog progressDialog;

    public ShareImageTask(Activity activity, File file, String url, String platform) {
        this.activity = activity;
        this.url = url;
        this.file = file;
        this.platform = platform;
    }

    /**
     * The varargs are ignored and the url field is used. The result is always null; a failed
     * download deletes the partial file, so shareFile can tell it failed.
     */
    protected Bitmap downloadFile(String... urls) {
        try (InputStream input = new URL(url).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] data = new byte[2048];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Deleting also removes a file already there when the URL could not be opened, so the
            // existence check in shareFile sees every failure.
            file.delete();
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Object result) {
        shareFile((Bitmap) result);
    }

    protected void shareFile(Bitmap bitmap) {

        super.onPostExecute(bitmap);
        // Dismissed before the existence check, so the dialog closes on failure too.
        progressDialog.dismiss();
        if (!file.exists()) {
            Toast.makeText(activity, AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
            return;
        }
        // Only the non-whatsapp branch uses this intent; the whatsapp branch builds its own.
        Intent intent = new Intent(android.content.Intent.ACTION_SEND);

        if (platform.equals("whatsapp")) {
            Uri fileUri = Uri.fromFile(file);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setPackage("com.whatsapp");
            share.putExtra(Intent.EXTRA_SUBJECT, AppConstants.APP_NAME);
            share.setType("image/*");
            share.putExtra(Intent.EXTRA_STREAM, fileUri);

            // From API 24 a file URI sent to another app throws FileUriExposedException, so a
            // FileProvider content URI is used with a temporary read grant; setDataAndType also
            // turns the type into "image/jpg".
            if (Build.VERSION.SDK_INT >= 24) {
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri downloaded_file_uri = FileProvider.getUriForFile(activity.getApplicationContext(), "ralvabex.hit.videosong", file);
                share.setDataAndType(downloaded_file_uri, "image/jpg");
                share.putExtra(Intent.EXTRA_STREAM, downloaded_file_uri);
            } else {
                // Below API 24 these repeat the values set above and the file URI is shared.
                share.setType("image/*");
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
            }
            // This replaces the subject set earlier, so receivers get an empty subject.
            share.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
            // The message is the one DeviceRegistrationTask stores from the server's share
            // settings.
            share.putExtra(android.content.Intent.EXTRA_TEXT, AppPrefs.getAppShareMessage(activity));
            activity.startActivity(Intent.createChooser(share, "Share"));

        } else {
            // Only this branch catches exceptions, such as the one getUriForFile throws when the
            // file lies outside the provider's configured paths.
            try {
                Uri uri = Uri.fromFile(file);
                intent.putExtra(Intent.EXTRA_SUBJECT, AppConstants.APP_NAME);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_STREAM, uri);

                if (Build.VERSION.SDK_INT >= 24) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    Uri downloaded_file_uri = FileProvider.getUriForFile(activity.getApplicationContext(), "ralvabex.hit.videosong", file);
                    intent.setDataAndType(downloaded_file_uri, "image/jpg");
                    intent.putExtra(Intent.EXTRA_STREAM, downloaded_file_uri);
                } else {
                    intent.setType("image/*");
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
                intent.putExtra(android.content.Intent.EXTRA_TEXT, AppPrefs.getAppShareMessage(activity));
                activity.startActivity(Intent.createChooser(intent, "Share"));

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setTitle(AppConstants.APP_NAME);
        progressDialog.setMessage("Please Wait");
        progressDialog.setCancelable(false);
        // The dialog is not shown for a finishing activity, but shareFile still calls dismiss on
        // it.
        if (!activity.isFinishing())
            progressDialog.show();
    }

}
