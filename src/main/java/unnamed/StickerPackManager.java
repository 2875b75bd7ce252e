/*
 * Holds the app's sticker packs in one static list shared across the process and fills it from
 * StickerStorage when needed. Both findPack methods load from storage when the list is empty, then
 * return the first pack whose identifier equals the id, or null. The one-argument findPack uses
 * the context saved by an earlier init call.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import ralvabex.hit.videosong.WhatsappSticker.StickerPack;

public class StickerPackManager {
    static Context context;
    /**
     * initPacks runs during static initialisation while packs is still null, so the field starts
     * as a new empty list.
     */
    public static ArrayList<StickerPack> packs = initPacks();

    public static ArrayList<StickerPack> getPacks() {
        return packs;
    }

    public static StickerPack findPack(String packId) {
        if (packs.isEmpty()) {
            init(context);
        }
        Log.w("THIS IS THE ALL STICKER", packs.toString());
        for (StickerPack pack : packs) {
            if (pack.getIdentifier().equals(packId)) {
                return pack;
            }
        }
        return null;

    }

    public static StickerPack findPack(String packId, Context context) {
        if (packs.isEmpty()) {
            init(context);
        }
        Log.w("THIS IS THE ALL STICKER", packs.toString());
        for (StickerPack pack : packs) {
            if (pack.getIdentifier().equals(packId)) {
                return pack;
            }
        }
        return null;

    }



    public static void init(Context context) {
        StickerPackManager.context = context;
        ArrayList<StickerPack> loadedPacks = StickerStorage.loadStickers(context);
        // Null or empty stored data keeps the current list, so packs is never set to null here.
        if (loadedPacks != null && loadedPacks.size() != 0) {
            packs = loadedPacks;
        }
    }

    /**
     * This changes only the in-memory list; nothing is written to storage here.
     */
    public static void addPack(StickerPack stickerPack) {
        packs.add(stickerPack);
    }

    private static ArrayList<StickerPack> initPacks() {
        if(packs == null){
            Log.w("IS PACKS NULL?", "YES");
            return new ArrayList<StickerPack>();
        }else {
            Log.w("IS PACKS NULL?", "NO");
            return packs;
        }
    }

}
