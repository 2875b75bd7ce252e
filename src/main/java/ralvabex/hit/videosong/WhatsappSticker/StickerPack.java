package ralvabex.hit.videosong.WhatsappSticker;

import android.content.Context;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as the messenger sees it. It is saved and loaded through Gson, so it keeps no
 * Context: the one passed in is only used during the call.
 */
public class StickerPack {

    String identifier;
    String name;
    String publisher;
    Uri trayImageUri;
    String publisherEmail;
    String publisherWebsite;
    String privacyPolicyWebsite;
    String licenseAgreementWebsite;
    List<Sticker> stickers;

    public StickerPack(String identifier, String name, String publisher, Uri trayImageUri,
                       String publisherEmail, String publisherWebsite, String privacyPolicyWebsite,
                       String licenseAgreementWebsite, Context context) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.trayImageUri = trayImageUri;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        // The list starts empty and only addSticker fills it. getStickers returns this same list,
        // so a caller's changes to it change the pack.
        this.stickers = new ArrayList<Sticker>();
    }

    public String getIdentifier() {
        return this.identifier;
    }

    public String getName() {
        return this.name;
    }

    public String getPublisher() {
        return this.publisher;
    }

    public Uri getTrayImageUri() {
        return this.trayImageUri;
    }

    public String getPublisherEmail() {
        return this.publisherEmail;
    }

    public String getPublisherWebsite() {
        return this.publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return this.privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return this.licenseAgreementWebsite;
    }

    public List<Sticker> getStickers() {
        return this.stickers;
    }

    /**
     * The sticker is named after the last segment of its uri, which is the file name.
     */
    public void addSticker(Uri uri, Context context) {
        // The uri must not be null. For example, a uri ending in "/hitsong/a1.png" gives a sticker
        // named "a1.png". Each sticker gets its own new empty list.
        this.stickers.add(new Sticker(uri.getLastPathSegment(), uri, new ArrayList<String>()));
    }
}
