/*
 * Holds one sticker's name, tags and URI and makes it Parcelable. writeToParcel writes the name,
 * tags and timestamp in that order, and the Parcel constructor reads them back in the same order,
 * so the two must change together.
 */
package ralvabex.hit.videosong.WhatsappSticker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class Sticker implements Parcelable {

    /**
     * Raw Creator whose Object-typed overrides forward to the typed helper methods.
     */
    public static final Creator<Sticker> CREATOR = new Creator() {

        public Sticker createSticker(Parcel parcel) {
            return new Sticker(parcel);
        }

        public Sticker[] newStickerArray(int i) {
            return new Sticker[i];
        }

        @Override
        public Object createFromParcel(Parcel parcel) {
            return createSticker(parcel);
        }

        @Override
        public Object[] newArray(int i) {
            return newStickerArray(i);
        }
    };
    String name;
    List<String> tags;
    long timestamp;
    Uri uri;

    public Sticker(Parcel parcel) {
        this.name = parcel.readString();
        this.tags = parcel.createStringArrayList();
        this.timestamp = parcel.readLong();
    }

    /**
     * Leaves timestamp at 0, which is then the value written to a parcel.
     */
    public Sticker(String name, Uri uri,
                   List<String> tags) {
        this.name = name;
        this.tags = tags;
        this.uri = uri;
    }

    public Uri getUri() {
        return this.uri;
    }

    public String getName() {
        return this.name;
    }

    public List<String> getTags() {
        return this.tags;
    }

    /**
     * 0 means the contents include no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.name);
        parcel.writeStringList(this.tags);
        parcel.writeLong(this.timestamp);
    }
}
