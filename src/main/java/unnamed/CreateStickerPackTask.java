package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.UUID;

import ralvabex.hit.videosong.WhatsappSticker.StickerPack;

/**
 * Downloads a sticker image, then either opens the pack creator with it or creates a new pack with
 * that image and stores it as current.
 */
public class CreateStickerPackTask extends AsyncTask {

    private final String packName, url;
    private final File file;
    private final Activity activity;
    private String source;

    /**
     * The id argument is kept as source and compared with "adapter" after the download.
     */
    public CreateStickerPackTask(Activity activity, File file, String packName, String url, String id) {
        this.activity = activity;
        this.file = file;
        this.packName = packName;
        this.source = id;
        this.url = url;
    }

    /**
     * It always returns null, so the next step runs even when the download failed.
     */
    protected Bitmap downloadFile(String... urls) {
        try {
            URL u = new URL(url);
            InputStream input = u.openStream();

            OutputStream output = new FileOutputStream(file);
            byte[] data = new byte[2048];
            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
            input.close();
            output.close();
            return null;
        } catch (Exception e) {
            e.printStackTrace();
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
        Uri newUri = Uri.fromFile(file);

        activity.grantUriPermission("ralvabex.hit.videosong", newUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // From "adapter", the user names the pack in the creator; otherwise a pack is created
        // right away with packName.
        if (source.equals("adapter"))
            AppPrefs.showStickerPackCreator(activity, newUri, this.source);
        else {
            // A random UUID keeps the new pack's identifier unique, and that id is stored so later
            // additions go to this pack.
            String id = UUID.randomUUID().toString();
            StickerPack stickerPack = new StickerPack(id, packName, "Hit songs", newUri, "", "", "", "", activity);
            StickerPackManager.addPack(stickerPack);
            AppPrefs.setStickerPackId(activity, id);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

}
