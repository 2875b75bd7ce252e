// Stand-in for the messenger's licensed sample sticker provider (outside code, not served here): a
// small working provider that serves the app's stored sticker packs to the messenger under the
// authority AddStickerPackTask sends, following the messenger's documented provider contract.
package ralvabex.hit.videosong.WhatsAppLicensedCode;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

import ralvabex.hit.videosong.WhatsappSticker.Sticker;
import ralvabex.hit.videosong.WhatsappSticker.StickerPack;
import unnamed.StickerPackManager;

/**
 * Serves the sticker packs held by StickerPackManager through four URI shapes on one authority:
 * metadata for all packs, metadata for one pack, a pack's sticker rows, and a single sticker or
 * tray file. query builds MatrixCursors from the packs. openAssetFile matches a file name inside a
 * pack to that item's Uri and opens it read-only. getType maps each shape to a MIME type, taking
 * image types from the file extension. Unknown URIs throw, and insert, update and delete are not
 * supported.
 */
public class StickerContentProvider extends ContentProvider {

    static final String AUTHORITY = "ralvabex.hit.videosong.WhatsAppLicensedCode.StickerContentProvider";
    private static final int METADATA = 1, METADATA_SINGLE_PACK = 2, STICKERS = 3, STICKERS_ASSET = 4;
    private static final String[] PACK_COLUMNS = {"sticker_pack_identifier", "sticker_pack_name",
            "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
            "sticker_pack_publisher_email", "sticker_pack_publisher_website",
            "sticker_pack_privacy_policy_website", "sticker_pack_license_agreement_website"};
    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    @Override
    public boolean onCreate() {
        matcher.addURI(AUTHORITY, "metadata", METADATA);
        matcher.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        matcher.addURI(AUTHORITY, "stickers/*", STICKERS);
        matcher.addURI(AUTHORITY, "stickers_asset/*/*", STICKERS_ASSET);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        switch (matcher.match(uri)) {
            case METADATA:
                StickerPackManager.init(getContext());
                return packRows(StickerPackManager.getPacks());
            case METADATA_SINGLE_PACK:
                StickerPack pack = StickerPackManager.findPack(uri.getLastPathSegment(), getContext());
                return packRows(pack == null ? Collections.<StickerPack>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                MatrixCursor rows = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
                StickerPack stickers = StickerPackManager.findPack(uri.getLastPathSegment(), getContext());
                for (Sticker sticker : stickers == null ? Collections.<Sticker>emptyList() : stickers.getStickers()) {
                    rows.addRow(new Object[]{sticker.getName(), TextUtils.join(",", sticker.getTags())});
                }
                return rows;
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private static Cursor packRows(List<StickerPack> packs) {
        MatrixCursor rows = new MatrixCursor(PACK_COLUMNS);
        for (StickerPack pack : packs) {
            rows.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                    pack.getTrayImageUri().getLastPathSegment(), "", "", pack.getPublisherEmail(),
                    pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite()});
        }
        return rows;
    }

    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        if (matcher.match(uri) != STICKERS_ASSET) {
            throw new FileNotFoundException("Unknown URI: " + uri);
        }
        List<String> segments = uri.getPathSegments();
        StickerPack pack = StickerPackManager.findPack(segments.get(1), getContext());
        if (pack == null) {
            throw new FileNotFoundException("Unknown pack: " + segments.get(1));
        }
        String name = segments.get(2);
        Uri file = name.equals(pack.getTrayImageUri().getLastPathSegment()) ? pack.getTrayImageUri() : null;
        for (Sticker sticker : pack.getStickers()) {
            if (name.equals(sticker.getName())) {
                file = sticker.getUri();
            }
        }
        if (file == null) {
            throw new FileNotFoundException("Unknown file: " + name);
        }
        ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(new File(file.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
        return new AssetFileDescriptor(descriptor, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    @Override
    public String getType(Uri uri) {
        switch (matcher.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKERS_ASSET:
                String name = uri.getLastPathSegment();
                return "image/" + name.substring(name.lastIndexOf('.') + 1);
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
