/*
 * Downloads one sticker image from a URL into a local file in the background, then on the UI
 * thread adds that file's URI to the pack whose id is stored in the preferences. Whether the
 * download worked travels through the failed flag, because the task's result is always null. Only
 * the task whose index equals totalCount minus one resets the screen named by source and sends the
 * intent asking WhatsApp to enable the pack.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import ralvabex.hit.videosong.WhatsappSticker.StickerPack;
import ralvabex.hit.videosong.activity.MainActivity;
import ralvabex.hit.videosong.activity.StickerActivity;

public class AddStickerPackTask extends AsyncTask {

    private final File file;
    private final Activity activity;
    StickerPack stickerPack;
    String stickerUrl, packName, source;
    /**
     * With totalCount 3, the task built with index 2 is the one that runs the final step in
     * addToWhatsApp.
     */
    int totalCount, index;
    /**
     * Written by downloadFile on the background thread and read in addToWhatsApp, which AsyncTask
     * runs on the UI thread only after doInBackground returns.
     */
    boolean failed;

    public AddStickerPackTask(Activity activity, File file, String packName, String stickerUrl, String source, int total, int index) {
        this.activity = activity;
        this.stickerUrl = stickerUrl;
        this.file = file;
        // The pack is looked up once, here, from the stored id, so changing that id after
        // construction does not move this sticker to another pack.
        this.stickerPack = StickerPackManager.findPack(AppPrefs.getStickerPackId(activity));
        this.totalCount = total;
        this.index = index;
        this.source = source;
        this.packName = packName;
    }

    /**
     * It always returns null; a failed download sets failed, so the sticker is not added.
     */
    protected Bitmap downloadFile(String... urls) {
        try (InputStream input = new URL(stickerUrl).openStream();
             OutputStream output = new FileOutputStream(file)) {
            byte[] data = new byte[2048];
            int count;
            // Only count bytes are written because the last read can fill just part of the
            // 2048-byte buffer.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            failed = true;
        }
        return null;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return downloadFile();
    }

    @Override
    protected void onPostExecute(Object result) {
        addToWhatsApp((Bitmap) result);
    }

    protected void addToWhatsApp(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        Uri newUri = Uri.fromFile(file);

        // The read and write grant is made before the failure check, so it happens whether or not
        // the download worked.
        activity.grantUriPermission("ralvabex.hit.videosong", newUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A failed download only shows a toast; the final step below still runs when this task is
        // the last one.
        if (failed)
            Toast.makeText(activity, AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
        else
            stickerPack.addSticker(newUri, this.activity);

        // After the last sticker, reset the UI and ask WhatsApp to enable the pack
        if (totalCount - 1 == index) {

            // From "Home" the static dialog, selection and buttons of the main screen are reset
            // and its adapter refreshed; any other source only dismisses the sticker screen's
            // dialog.
            if (this.source.equals("Home")) {
                StickerAdapter.progressDialog.dismiss();
                StickerAdapter.selected.clear();
                MainActivity.whatsappButton.setVisibility(View.GONE);
                MainActivity.stickerCountText.setVisibility(View.GONE);
                MainActivity.searchIcon.setVisibility(View.VISIBLE);
                MainActivity.stickerAdapter.notifyDataSetChanged();
            } else
                StickerActivity.progressDialog.dismiss();

            Intent intent = new Intent();
            intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
            Log.w("IS IT A NEW IDENTIFIER?", stickerPack.getIdentifier());
            intent.putExtra("sticker_pack_id", stickerPack.getIdentifier());
            intent.putExtra("sticker_pack_authority", "ralvabex.hit.videosong.WhatsAppLicensedCode.StickerContentProvider");
            intent.putExtra("sticker_pack_name", stickerPack.getName());

            try {
                // From "Home" the chooser is started from MainActivity.instance rather than the
                // passed activity, so that instance receives the result with request code 200.
                if (this.source.equals("Home"))
                    MainActivity.instance.startActivityForResult(Intent.createChooser(intent, "AddtoWhatsapp"), 200);
                else
                    activity.startActivityForResult(Intent.createChooser(intent, "AddtoWhatsapp"), 200);

            } catch (ActivityNotFoundException e) {
                Toast.makeText(activity, "Error", Toast.LENGTH_LONG).show();
            }


        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
