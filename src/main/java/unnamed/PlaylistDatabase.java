/*
 * A process-wide SQLiteOpenHelper singleton whose dao shares this helper; onCreate builds the
 * playlists table the first time the database is opened.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.concurrent.Callable;

/**
 * The user's playlists (database user_library.db, table playlists). runQuery runs a query and returns its
 * result.
 */
public final class PlaylistDatabase extends SQLiteOpenHelper {
    private static PlaylistDatabase instance;
    /**
     * The field initialiser passes this before the constructor body runs, and PlaylistDao only
     * stores it.
     */
    public final PlaylistDao dao = new PlaylistDao(this);

    private PlaylistDatabase(Context context) {
        // Using the application context keeps the singleton from holding on to whatever Activity
        // first called get.
        super(context.getApplicationContext(), "user_library.db", null, 1);
    }

    /**
     * synchronized ensures that concurrent first calls build only one instance.
     */
    public static synchronized PlaylistDatabase get(Context context) {
        if (instance == null) {
            instance = new PlaylistDatabase(context);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // AUTOINCREMENT never reuses the ids of deleted rows, so an old id cannot come to point at
        // a newer playlist.
        db.execSQL("CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + " `name` TEXT NOT NULL, `songsJson` TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Object runQuery(Callable callable) {
        try {
            return callable.call();
        } catch (Exception e) {
            // Checked exceptions from the callable are rethrown unchecked, with the original
            // exception as the cause.
            throw new IllegalStateException(e);
        }
    }
}
