/*
 * Makes Room's protected internalInitInvalidationTracker callable from outside the class through a
 * final public method that passes the connection straight through.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.sqlite.SQLiteConnection;

/**
 * Room's RoomDatabase, the base of the app's two generated databases. The shared open delegate
 * starts the invalidation tracker through this public entry, since the Room call is protected.
 */
public abstract class BaseDatabase extends RoomDatabase {
    public final void initInvalidationTracker(SQLiteConnection connection) {
        internalInitInvalidationTracker(connection);
    }
}
