/*
 * Creates the recent-images table and reads it back as WallpaperItem objects in insertion order.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The local table of recent images, tbl_recent2 (category name and image URL), which the recent
 * grid shows when the list cannot be downloaded.
 */
public final class WallpaperDbHelper extends SQLiteOpenHelper {
    public WallpaperDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, int kind) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created.
        db.execSQL("CREATE TABLE tbl_recent2 (id INTEGER PRIMARY KEY AUTOINCREMENT, imagelatestname TEXT, imageurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<WallpaperItem> getWallpapers() {
        ArrayList<WallpaperItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        // Ordering by the autoincrement id returns the oldest row first.
        Cursor cursor = db.rawQuery("SELECT imagelatestname, imageurl FROM tbl_recent2 ORDER BY id", null);
        while (cursor.moveToNext()) {
            // Only the category and image are set; id stays null and both counts stay 0.
            WallpaperItem item = new WallpaperItem();
            item.categoryName = cursor.getString(0);
            item.image = cursor.getString(1);
            list.add(item);
        }
        cursor.close();
        // The database is closed after each read, and the next call reopens it.
        db.close();
        return list;
    }
}
