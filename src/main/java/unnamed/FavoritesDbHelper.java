/*
 * Owns the favourites database file and its single table. findByUrl opens a readable connection on
 * every call, copies each row into a FavoriteItem, and closes the cursor and the database before
 * returning.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * The favourite images, tbl_favorite (category name and image URL), in their own database.
 */
public final class FavoritesDbHelper extends SQLiteOpenHelper {
    public FavoritesDbHelper(Context context) {
        super(context, "db_mw_favorite", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT gives each new row a higher id, which the ORDER BY id queries use to
        // return rows oldest first.
        db.execSQL("CREATE TABLE tbl_favorite (id INTEGER PRIMARY KEY AUTOINCREMENT, imagecatname TEXT, imageurl TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Every favourite row, or only those with the given URL when url is not null, oldest first. */
    public ArrayList<FavoriteItem> findByUrl(String url) {
        ArrayList<FavoriteItem> list = new ArrayList<>();
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = url == null
                ? db.rawQuery("SELECT imagecatname, imageurl FROM tbl_favorite ORDER BY id", null)
                : db.rawQuery("SELECT imagecatname, imageurl FROM tbl_favorite WHERE imageurl = ? ORDER BY id", new String[]{url});
        while (cursor.moveToNext()) {
            FavoriteItem item = new FavoriteItem();
            // Columns are read by index, following the imagecatname, imageurl order of both
            // SELECTs.
            item.title = cursor.getString(0);
            item.url = cursor.getString(1);
            list.add(item);
        }
        cursor.close();
        db.close();
        return list;
    }
}
