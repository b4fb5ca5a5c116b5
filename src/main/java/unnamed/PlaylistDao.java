/*
 * Runs raw SQLite reads and ContentValues writes against the playlists table of the given open
 * helper. read maps each row to a PlaylistEntity by column name, so column order does not matter.
 * Each playlist's songs are stored as one JSON text that updateSongs replaces whole.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/** The queries on the playlists table (id, name, songsJson). */
public final class PlaylistDao {
    public final SQLiteOpenHelper db;

    public PlaylistDao(SQLiteOpenHelper db) {
        this.db = db;
    }

    public ArrayList<PlaylistEntity> getAll() {
        ArrayList<PlaylistEntity> playlists = new ArrayList<>();
        // try-with-resources closes the cursor even when read throws on a missing column.
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM playlists ORDER BY id", null)) {
            while (c.moveToNext()) {
                playlists.add(read(c));
            }
        }
        return playlists;
    }

    public PlaylistEntity getById(int id) {
        try (Cursor c = db.getReadableDatabase().rawQuery("SELECT * FROM playlists WHERE id = ?",
                new String[]{String.valueOf(id)})) {
            // An id with no matching row returns null instead of throwing.
            return c.moveToFirst() ? read(c) : null;
        }
    }

    public long insert(String name, String songsJson) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("songsJson", songsJson);
        // Returns the new row id, or -1 when SQLite rejects the insert, for example when a null
        // name breaks NOT NULL.
        return db.getWritableDatabase().insert("playlists", null, values);
    }

    public void updateSongs(int id, String songsJson) {
        ContentValues values = new ContentValues();
        values.put("songsJson", songsJson);
        // An id with no matching row updates nothing and raises no error.
        db.getWritableDatabase().update("playlists", values, "id = ?", new String[]{String.valueOf(id)});
    }

    private static PlaylistEntity read(Cursor c) {
        PlaylistEntity playlist = new PlaylistEntity();
        // getColumnIndexOrThrow fails with an exception if the result lacks the column.
        playlist.id = c.getInt(c.getColumnIndexOrThrow("id"));
        playlist.name = c.getString(c.getColumnIndexOrThrow("name"));
        playlist.songsJson = c.getString(c.getColumnIndexOrThrow("songsJson"));
        return playlist;
    }
}
