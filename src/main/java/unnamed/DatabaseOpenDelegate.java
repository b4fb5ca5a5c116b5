/*
 * Serves as the Room open delegate for two databases, selected by constructor: variant 0 manages
 * the downloaded_chapters table and variant 1 the playlists table. Room calls createAllTables to
 * build a new schema, onValidateSchema to compare the live table with the expected one, and onOpen
 * to start invalidation tracking on the owning database. Both variants share one shape: a single
 * entity table plus room_master_table, whose stored hash must equal the first hash given to the
 * super constructor.
 */
package unnamed;

import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase_Impl;
import com.EvneLia.AudioCristiana.local.UserLibraryDatabase;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;

import java.util.HashMap;
import java.util.HashSet;

public final class DatabaseOpenDelegate extends RoomOpenDelegate {

    // 0 = downloads database, anything else = user library database
    public final int variant;

    /**
     * Owning database; onOpen casts it back to the concrete type implied by variant, so each
     * constructor sets the two together.
     */
    public final RoomDatabase database;

    private void noOpOnCreate(SQLiteConnection connection) {
    }

    private void noOpOnOpen(SQLiteConnection connection) {
    }

    private void noOpOnPreMigrate(SQLiteConnection connection) {
    }

    private void noOpOnPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Runs the statements for the current variant only; IF NOT EXISTS makes the CREATE statements
     * harmless on a table that already exists, and INSERT OR REPLACE keeps a single master row
     * with id 42.
     */
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        switch (this.variant) {
            case 0:
                // Columns and NOT NULL flags here must agree with the TableInfo built in
                // onValidateSchema, or the next validation fails.
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `downloaded_chapters` (`itemId` TEXT NOT NULL, `itemName` TEXT, `itemDescription` TEXT, `downloadName` TEXT, `itemFile` TEXT, `itemImage` TEXT, `duration` TEXT, `lyricsFile` TEXT, `categoryId` TEXT, `categoryName` TEXT, `categoryImage` TEXT, PRIMARY KEY(`itemId`))");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash equals the first hash passed by the LocalDownloadDatabase_Impl
                // constructor.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e96214878f0dc059d0192e1611014365')");
                return;
            default:
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `songsJson` TEXT NOT NULL)");
                SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash equals the first hash passed by the UserLibraryDatabase constructor.
                SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23076f4fd063721c5ef1fe60ca151f9c')");
                return;
        }
    }

    /**
     * Drops only the entity table of the current variant; room_master_table is left in place.
     */
    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        switch (this.variant) {
            case 0:
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `downloaded_chapters`");
                return;
            default:
                SQLite.execSQL(connection, "DROP TABLE IF EXISTS `playlists`");
                return;
        }
    }

    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    /**
     * Both casts follow the constructor pairing, variant 0 with LocalDownloadDatabase_Impl and 1
     * with UserLibraryDatabase; the constructors are the only place that pairing is set.
     */
    @Override
    public final void onOpen(SQLiteConnection connection) {
        RoomDatabase db = this.database;
        switch (variant) {
            case 0:
                ((LocalDownloadDatabase_Impl) db).initInvalidationTracker(connection);
                break;
            default:
                ((UserLibraryDatabase) db).initInvalidationTracker(connection);
                break;
        }
    }

    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Both branches do the same thing: drop FTS sync triggers before Room migrates.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        switch (this.variant) {
            case 0:
                DBUtil.dropFtsSyncTriggers(connection);
                return;
            default:
                DBUtil.dropFtsSyncTriggers(connection);
                return;
        }
    }

    /**
     * Builds the expected TableInfo for the variant's table, reads the actual one from the
     * connection, and compares them with equals; on a mismatch the result carries both
     * descriptions so the difference shows in the failure message.
     */
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        switch (this.variant) {
            case 0:
                // Capacity 11 matches the eleven columns put below.
                HashMap columns = new HashMap(11);
                // itemId is the only column with true as the third argument and 1 as the fourth,
                // matching its NOT NULL and PRIMARY KEY in createAllTables.
                columns.put("itemId", new TableInfo.Column("itemId", "TEXT", true, 1, null, 1));
                columns.put("itemName", new TableInfo.Column("itemName", "TEXT", false, 0, null, 1));
                columns.put("itemDescription", new TableInfo.Column("itemDescription", "TEXT", false, 0, null, 1));
                columns.put("downloadName", new TableInfo.Column("downloadName", "TEXT", false, 0, null, 1));
                columns.put("itemFile", new TableInfo.Column("itemFile", "TEXT", false, 0, null, 1));
                columns.put("itemImage", new TableInfo.Column("itemImage", "TEXT", false, 0, null, 1));
                columns.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
                columns.put("lyricsFile", new TableInfo.Column("lyricsFile", "TEXT", false, 0, null, 1));
                columns.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
                columns.put("categoryName", new TableInfo.Column("categoryName", "TEXT", false, 0, null, 1));
                columns.put("categoryImage", new TableInfo.Column("categoryImage", "TEXT", false, 0, null, 1));
                // The two empty sets declare no foreign keys and no indices for this table.
                TableInfo expected = new TableInfo("downloaded_chapters", columns, new HashSet(0), new HashSet(0));
                TableInfo found = TableInfo.read(connection, "downloaded_chapters");
                if (expected.equals(found)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                // The message names the table and its entity class, then prints the expected and
                // found TableInfo on separate lines.
                return new RoomOpenDelegate.ValidationResult(false, "downloaded_chapters(com.EvneLia.AudioCristiana.local.DownloadedChapterEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            default:
                // Capacity 3 matches the three columns put below.
                HashMap columns2 = new HashMap(3);
                // id is the key column. name and songsJson are NOT NULL in createAllTables, so all
                // three columns have true as the third argument.
                columns2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns2.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                columns2.put("songsJson", new TableInfo.Column("songsJson", "TEXT", true, 0, null, 1));
                TableInfo expected2 = new TableInfo("playlists", columns2, new HashSet(0), new HashSet(0));
                TableInfo found2 = TableInfo.read(connection, "playlists");
                if (expected2.equals(found2)) {
                    return new RoomOpenDelegate.ValidationResult(true, null);
                }
                return new RoomOpenDelegate.ValidationResult(false, "playlists(com.EvneLia.AudioCristiana.local.PlaylistEntity).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        }
    }

    /**
     * Passes schema version 1 and two hashes to RoomOpenDelegate; the first must stay equal to the
     * identity_hash that createAllTables writes for variant 0.
     */
    public DatabaseOpenDelegate(LocalDownloadDatabase_Impl localDownloadDatabase) {
        super(1, "e96214878f0dc059d0192e1611014365", "79d484684fd4091fc447341313dbd8e1");
        this.variant = 0;
        this.database = localDownloadDatabase;
    }

    /**
     * Same as the other constructor, for variant 1 and the playlists schema.
     */
    public DatabaseOpenDelegate(UserLibraryDatabase userLibraryDatabase) {
        super(1, "23076f4fd063721c5ef1fe60ca151f9c", "2128db9b9f3b59cb1ce41281c279eee6");
        this.variant = 1;
        this.database = userLibraryDatabase;
    }
}
