/*
 * Downloads a pack image into a local file in the background, then on the UI thread either opens
 * the pack creator through AppPrefs, when source is "adapter", or creates a new sticker pack from
 * that file. A new pack gets a random id, is registered with StickerPackManager, and its id is
 * saved in the preferences, where AddStickerPackTask later looks up the pack it adds stickers to.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

import ralvabex.hit.videosong.WhatsappSticker.StickerPack;

public class CreateStickerPackTask extends AsyncTask {

    private final String packName, url;
    private final File file;
    private final Activity activity;
    private String source;
    /**
     * Set by downloadFile on a failed download and checked first in onDownloaded.
     */
    private boolean failed;

    /**
     * The source is compared with "adapter" after the download.
     */
    public CreateStickerPackTask(Activity activity, File file, String packName, String url, String source) {
        this.activity = activity;
        this.file = file;
        this.packName = packName;
        this.source = source;
        this.url = url;
    }

    /**
     * It always returns null; a failed download sets failed, so no pack is made.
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
        onDownloaded((Bitmap) result);
    }

    protected void onDownloaded(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // On failure nothing else happens: no URI grant, no creator and no pack.
        if (failed) {
            Toast.makeText(activity, AppConstants.NETWORK_ERROR_MESSAGE, Toast.LENGTH_LONG).show();
            return;
        }
        Uri newUri = Uri.fromFile(file);

        activity.grantUriPermission("ralvabex.hit.videosong", newUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        if (source.equals("adapter"))
            AppPrefs.showStickerPackCreator(activity, newUri, this.source);
        else {
            // A random UUID, so every call creates a distinct pack instead of reusing one.
            String id = UUID.randomUUID().toString();
            StickerPack stickerPack = new StickerPack(id, packName, "Hit songs", newUri, "", "", "", "", activity);
            StickerPackManager.addPack(stickerPack);
            // Replaces the previously stored id, so stickers added later go to this new pack.
            AppPrefs.setStickerPackId(activity, id);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
