package unnamed;

import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase_Impl;
import com.EvneLia.AudioCristiana.local.UserLibraryDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * One delegate serves both databases. The variant is fixed by the constructor together with the
 * matching database and hashes, so switches on it and casts of database always agree.
 */
public final class DatabaseOpenDelegate extends BaseOpenDelegate {

    // 0 = downloads database, anything else = user library database
    public final int variant;

    public final RoomDatabaseBase database;

    private void noOpOnCreate(DbConnection connection) {
    }

    private void noOpOnOpen(DbConnection connection) {
    }

    private void noOpOnPreMigrate(DbConnection connection) {
    }

    private void noOpOnPostMigrate(DbConnection connection) {
    }

    @Override
    public final void createAllTables(DbConnection connection) {
        // Each branch creates the entity table, then the master table, and stores the identity
        // hash. The stored hash must equal the one passed to super by the constructor of the same
        // variant.
        switch (this.variant) {
            case 0:
                SqlRunner.execute(connection, "CREATE TABLE IF NOT EXISTS `downloaded_chapters` (`itemId` TEXT NOT NULL, `itemName` TEXT, `itemDescription` TEXT, `downloadName` TEXT, `itemFile` TEXT, `itemImage` TEXT, `duration` TEXT, `lyricsFile` TEXT, `categoryId` TEXT, `categoryName` TEXT, `categoryImage` TEXT, PRIMARY KEY(`itemId`))");
                SqlRunner.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row with id 42, so running creation again
                // overwrites the hash rather than adding a row.
                SqlRunner.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e96214878f0dc059d0192e1611014365')");
                return;
            default:
                SqlRunner.execute(connection, "CREATE TABLE IF NOT EXISTS `playlists` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `songsJson` TEXT NOT NULL)");
                SqlRunner.execute(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                SqlRunner.execute(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '23076f4fd063721c5ef1fe60ca151f9c')");
                return;
        }
    }

    @Override
    public final void dropAllTables(DbConnection connection) {
        // Only the entity table is dropped; room_master_table is left in place. Table names here
        // must match those in createAllTables.
        switch (this.variant) {
            case 0:
                SqlRunner.execute(connection, "DROP TABLE IF EXISTS `downloaded_chapters`");
                return;
            default:
                SqlRunner.execute(connection, "DROP TABLE IF EXISTS `playlists`");
                return;
        }
    }

    @Override
    public final void onCreate(DbConnection connection) {
        // onCreate does nothing for either variant.
        int i = this.variant;
    }

    @Override
    public final void onOpen(DbConnection connection) {
        int i = this.variant;
        RoomDatabaseBase db = this.database;
        // The cast is correct because variant 0 is only set by the constructor that takes
        // LocalDownloadDatabase_Impl.
        switch (i) {
            case 0:
                ((LocalDownloadDatabase_Impl) db).initInvalidationTracker(connection);
                break;
            default:
                ((UserLibraryDatabase_Impl) db).initInvalidationTracker(connection);
                break;
        }
    }

    @Override
    public final void onPostMigrate(DbConnection connection) {
        // onPostMigrate does nothing for either variant.
        int i = this.variant;
    }

    @Override
    public final void onPreMigrate(DbConnection connection) {
        // Both variants drop FTS sync triggers before migrating, so the two branches are
        // identical.
        switch (this.variant) {
            case 0:
                RoomDbUtils.dropFtsSyncTriggers(connection);
                return;
            default:
                RoomDbUtils.dropFtsSyncTriggers(connection);
                return;
        }
    }

    @Override
    public final SchemaCheckResult onValidateSchema(DbConnection connection) {
        // Builds the expected table with no foreign keys and no indices and compares it with what
        // the connection reports. Any mismatch returns false with both descriptions in the
        // message.
        switch (this.variant) {
            case 0:
                HashMap columns = new HashMap(11);
                // itemId is the only column with 1 as the first argument and true as the last,
                // matching its PRIMARY KEY and NOT NULL in createAllTables.
                columns.put("itemId", new ColumnSchema(1, 1, "itemId", "TEXT", null, true));
                columns.put("itemName", new ColumnSchema(0, 1, "itemName", "TEXT", null, false));
                columns.put("itemDescription", new ColumnSchema(0, 1, "itemDescription", "TEXT", null, false));
                columns.put("downloadName", new ColumnSchema(0, 1, "downloadName", "TEXT", null, false));
                columns.put("itemFile", new ColumnSchema(0, 1, "itemFile", "TEXT", null, false));
                columns.put("itemImage", new ColumnSchema(0, 1, "itemImage", "TEXT", null, false));
                columns.put("duration", new ColumnSchema(0, 1, "duration", "TEXT", null, false));
                columns.put("lyricsFile", new ColumnSchema(0, 1, "lyricsFile", "TEXT", null, false));
                columns.put("categoryId", new ColumnSchema(0, 1, "categoryId", "TEXT", null, false));
                columns.put("categoryName", new ColumnSchema(0, 1, "categoryName", "TEXT", null, false));
                columns.put("categoryImage", new ColumnSchema(0, 1, "categoryImage", "TEXT", null, false));
                TableSchema expected = new TableSchema("downloaded_chapters", columns, new HashSet(0), new HashSet(0));
                TableSchema found = SchemaReader.readTable(connection, "downloaded_chapters");
                if (expected.equals(found)) {
                    return new SchemaCheckResult(true, null);
                }
                return new SchemaCheckResult(false, "downloaded_chapters(com.EvneLia.AudioCristiana.local.DownloadedChapterEntity).\n Expected:\n" + expected + "\n Found:\n" + found);
            default:
                HashMap columns2 = new HashMap(3);
                // id is the key column. name and songsJson are NOT NULL in createAllTables, so all
                // three columns end in true.
                columns2.put("id", new ColumnSchema(1, 1, "id", "INTEGER", null, true));
                columns2.put("name", new ColumnSchema(0, 1, "name", "TEXT", null, true));
                columns2.put("songsJson", new ColumnSchema(0, 1, "songsJson", "TEXT", null, true));
                TableSchema expected2 = new TableSchema("playlists", columns2, new HashSet(0), new HashSet(0));
                TableSchema found2 = SchemaReader.readTable(connection, "playlists");
                if (expected2.equals(found2)) {
                    return new SchemaCheckResult(true, null);
                }
                return new SchemaCheckResult(false, "playlists(com.EvneLia.AudioCristiana.local.PlaylistEntity).\n Expected:\n" + expected2 + "\n Found:\n" + found2);
        }
    }

    public DatabaseOpenDelegate(LocalDownloadDatabase_Impl localDownloadDatabase) {
        // Version 1. The first hash must equal the one written for variant 0 in createAllTables.
        super(1, "e96214878f0dc059d0192e1611014365", "79105eeb0b346ccddf6c58dcd0eee0cd");
        this.variant = 0;
        this.database = localDownloadDatabase;
    }

    public DatabaseOpenDelegate(UserLibraryDatabase_Impl userLibraryDatabase) {
        // The first hash must equal the one written for the playlists schema in createAllTables.
        super(1, "23076f4fd063721c5ef1fe60ca151f9c", "216996f045d4b1bc7f81a20461e5d06a");
        this.variant = 1;
        this.database = userLibraryDatabase;
    }
}
