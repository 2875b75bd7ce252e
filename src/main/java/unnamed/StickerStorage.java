/*
 * Saves and loads the list of sticker packs as one JSON string under a single key in a private
 * SharedPreferences file. Gson is used with adapters that write each Uri as its string form and
 * parse it back. loadStickers and saveStickers share the file name, key and element type, which
 * lets data round-trip. Saving reports failure by returning false instead of throwing.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import ralvabex.hit.videosong.WhatsappSticker.StickerPack;

public class StickerStorage {
    private static int bufferSize = 8192;

    public static ArrayList<StickerPack> loadStickers(Context context) {
        // The empty default is used when nothing has been saved yet; Gson returns null for empty
        // input, which StickerPackManager.init treats as no stored data.
        String data = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE).getString("stickerbook", "");
        // The anonymous TypeToken subclass keeps the generic type ArrayList<StickerPack>, so Gson
        // builds StickerPack elements instead of generic maps.
        Type typeToken = new TypeToken<ArrayList<StickerPack>>() {

        }.getType();
        return (new GsonBuilder()).registerTypeAdapter(Uri.class, new UriDeserializer()).create().fromJson(data, typeToken);
    }

    public static boolean saveStickers(List<StickerPack> stickerPacks, Context context) {
        boolean res = true;
        try {
            SharedPreferences prefs = context.getSharedPreferences("StickerMaker", Context.MODE_PRIVATE);
            String data = (new GsonBuilder()).registerTypeAdapter(Uri.class, new UriSerializer()).create().toJson(stickerPacks, new TypeToken<ArrayList<StickerPack>>() {

            }.getType());

            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("stickerbook", data);
            // apply writes in the background, so a true result means the edit was queued, not that
            // it reached disk.
            editor.apply();
        } catch (Exception e) {
            res = false;
        }

        return res;
    }


    public static class UriDeserializer implements JsonDeserializer {
        public Uri parseUri(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            // toString of a JSON string element keeps its surrounding quotes, and removing every
            // double quote turns "\"a/b\"" into a/b before parsing.
            return Uri.parse(jsonElement.toString().replace("\"", ""));
        }

        @Override
        public Object deserialize(JsonElement jsonElement, Type type, JsonDeserializationContext jsonDeserializationContext) throws JsonParseException {
            return parseUri(jsonElement, type, jsonDeserializationContext);
        }
    }

    public static class UriSerializer implements JsonSerializer {
        public JsonElement toJsonElement(Uri uri, Type type, JsonSerializationContext jsonSerializationContext) {
            // The Uri is written as its plain string, which parseUri turns back into an equal Uri
            // on load.
            return new JsonPrimitive(uri.toString());
        }

        @Override
        public JsonElement serialize(Object o, Type type, JsonSerializationContext jsonSerializationContext) {
            return toJsonElement((Uri) o, type, jsonSerializationContext);
        }
    }

}
