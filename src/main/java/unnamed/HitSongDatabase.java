/*
 * Local SQLite store at version 1 with two video lists, favourite and watch later, and two ad
 * tables. Each list method takes a list name and maps AppConstants.FAVOURITE or
 * AppConstants.WATCH_LATER to its table. Any other name inserts or deletes nothing, and the query
 * methods return null for it. Every method reopens the database through the helper and stores it
 * in the shared database field. Returned cursors are left to the caller to close.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class HitSongDatabase extends SQLiteOpenHelper {

    private static String databaseName = "hitsong";
    Context context;

    SQLiteDatabase database;

    public HitSongDatabase(Context context) {
        // Opens with no cursor factory at version 1; raising the version makes onUpgrade drop and
        // recreate every table.
        super(context, databaseName, null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // No column has a key or uniqueness constraint, so duplicate rows are allowed. With
        // INTEGER affinity, a digit string such as "42" passed as an id is stored as the integer
        // 42.
        db.execSQL("create table favourite (video_id  INTEGER,video_title TEXT,video_thumb TEXT)");
        db.execSQL("create table watchlater (video_id  INTEGER,video_title TEXT,video_thumb TEXT)");
        db.execSQL("create table ads (ad_id  INTEGER,ad_type TEXT)");
        // closeads adds ad_time as text; its format is whatever the caller passes.
        db.execSQL("create table closeads (ad_id  INTEGER,ad_type TEXT,ad_time TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Drops all four tables, so any upgrade loses saved favourites, watch-later entries and ad
        // records.
        db.execSQL("drop table if exists favourite ");
        db.execSQL("drop table if exists watchlater ");
        db.execSQL("drop table if exists ads ");
        db.execSQL("drop table if exists closeads ");

        // Rebuilds the same schema through onCreate.
        onCreate(db);
    }

    /**
     * An unknown list name inserts nothing, and the same id can be stored twice.
     */
    public void insertVideo(String videoId, String title, String thumb, String name) {

        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("video_id", videoId);
        values.put("video_title", title);
        values.put("video_thumb", thumb);

        if (name.equals(AppConstants.FAVOURITE)) {
            database.insert("favourite", null, values);
        } else if (name.equals(AppConstants.WATCH_LATER)) {
            database.insert("watchlater", null, values);
        }

    }

    public Cursor getVideo(String videoId, String name) {
        database = this.getWritableDatabase();
        Cursor cursor = null;
        if (name.equals(AppConstants.FAVOURITE)) {
            // The id is bound as a parameter rather than spliced into the SQL text.
            cursor = database.rawQuery("select * from favourite where video_id = ?", new String[]{String.valueOf(videoId)});
        } else if (name.equals(AppConstants.WATCH_LATER)) {
            cursor = database.rawQuery("select * from watchlater where video_id = ?", new String[]{String.valueOf(videoId)});
        }
        // Null for an unknown list name, so callers must check before reading.
        return cursor;
    }

    public Cursor getVideoList(String name) {
        database = this.getReadableDatabase();
        Cursor cursor = null;
        if (name.equals(AppConstants.FAVOURITE)) {
            cursor = database.rawQuery("select * from favourite", null);
        } else if (name.equals(AppConstants.WATCH_LATER)) {
            cursor = database.rawQuery("select * from watchlater", null);
        }
        // Null for an unknown list name; a known name returns every row of that table.
        return cursor;
    }

    public void removeVideo(String id, String name) {
        database = this.getWritableDatabase();
        if (name.equals(AppConstants.FAVOURITE)) {
            // Deletes every row with that id, so duplicates of it are removed together.
            database.execSQL("delete from favourite where video_id = ?", new Object[]{id});
        } else if (name.equals(AppConstants.WATCH_LATER)) {
            database.execSQL("delete from watchlater where video_id = ?", new Object[]{id});
        }
    }

    public void insertAd(String id, String adsType) {

        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ad_id", id);
        values.put("ad_type", adsType);
        // No check for an existing id, so repeated inserts add repeated rows until clearAds
        // empties the table.
        database.insert("ads", null, values);

    }

    public void clearAds() {
        database = this.getWritableDatabase();
        database.execSQL("delete from ads");
    }

    public Cursor getAds() {
        database = this.getReadableDatabase();
        return this.database.rawQuery("select * from ads", null);
    }

    public void insertCloseAd(String id, String adsType, String time) {

        database = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ad_id", id);
        values.put("ad_type", adsType);
        values.put("ad_time", time);
        // Stores the time string exactly as given; getCloseAd returns every row for an id.
        database.insert("closeads", null, values);

    }

    public Cursor getAd(String id) {
        database = this.getWritableDatabase();
        // Looks the id up in ads; getCloseAd does the same lookup in closeads.
        return database.rawQuery("select * from ads where ad_id = ?", new String[]{String.valueOf(id)});
    }

    public Cursor getCloseAd(String id) {
        database = this.getWritableDatabase();
        return database.rawQuery("select * from closeads where ad_id = ?", new String[]{String.valueOf(id)});
    }

    public void clearCloseAds() {
        database = this.getWritableDatabase();
        // Empties closeads only; rows in ads stay.
        database.execSQL("delete from closeads");
    }
}
