/*
 * Manages one of two SQLite files that ship as app assets, the bible file or the dictionary file,
 * and the constructor that runs decides which. isDatabaseValid tells whether the file on disk is
 * non-empty and has the tables expected for that mode. The copy methods overwrite that file with
 * the packaged asset. This class creates no tables itself, because onCreate and onUpgrade only
 * log.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabaseHelper extends SQLiteOpenHelper {
    // 0: bible database, 1: dictionary database
    public final int mode;
    public final Context context;
    /**
     * Path from getDatabasePath for the same name SQLiteOpenHelper opens, so the copy methods
     * write over the very file the helper uses.
     */
    public final String databasePath;

    /**
     * Chosen only when the argument's compile-time type is Context itself; any expression typed as
     * ContextWrapper or a subclass picks the dictionary constructor, because Java resolves to the
     * most specific overload.
     */
    public AssetDatabaseHelper(final Context context) {
        super(context, "dbevan.sqlite", null, 16);
        this.mode = 0;
        this.context = context;
        this.databasePath = context.getDatabasePath("dbevan.sqlite").getPath();
    }

    public AssetDatabaseHelper(final ContextWrapper context) {
        super(context, "dbdici.sqlite", null, 16);
        this.mode = 1;
        this.context = context;
        this.databasePath = context.getDatabasePath("dbdici.sqlite").getPath();
    }

    private final void prepareDatabase(final SQLiteDatabase sqLiteDatabase) {
    }

    private final void migrateDatabase(final SQLiteDatabase db, final int i, final int i2) {
    }

    public final void copyAssetDatabase(final Context context) throws IOException {
        // Opening and closing first makes SQLiteOpenHelper create the file and its directory, so
        // the FileOutputStream can open the path; the close releases the connection before the
        // bytes are replaced.
        getReadableDatabase();
        close();
        final InputStream open = context.getAssets().open("dbevan.sqlite");
        final OutputStream outputStream = new FileOutputStream(this.databasePath);
        final byte[] array = new byte[1024];
        // Copies in 1024-byte chunks until read returns 0 or less; InputStream.read returns -1 at
        // end of stream.
        while (true) {
            final int read = open.read(array);
            if (read <= 0) {
                break;
            }
            outputStream.write(array, 0, read);
        }
        outputStream.flush();
        outputStream.close();
        open.close();
    }

    public final void copyDictionaryDatabase(final ContextWrapper contextWrapper) throws IOException {
        // Same open, close and chunked copy as copyAssetDatabase, but reads the dictionary asset.
        getReadableDatabase();
        close();
        final InputStream open = contextWrapper.getAssets().open("dbdici.sqlite");
        final OutputStream outputStream = new FileOutputStream(this.databasePath);
        final byte[] array = new byte[1024];
        while (true) {
            final int read = open.read(array);
            if (read <= 0) {
                break;
            }
            outputStream.write(array, 0, read);
        }
        outputStream.flush();
        outputStream.close();
        open.close();
    }

    // Checks that the database file exists, is not empty and holds the expected tables
    public final boolean isDatabaseValid() {
        // Mode 0 takes case 0; any other mode, including 1, runs default, which is written first
        // but only runs when no case matches.
        switch (mode) {
            default: {
                // A missing or zero-length file is rejected without trying to open it.
                if (new File(databasePath).isFile() && new File(databasePath).length() != 0L) {
                    SQLiteDatabase openDatabase = null;
                    try {
                        // Opened read-only, so the check itself cannot create or change the file.
                        openDatabase = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
                        final boolean moveToFirst;
                        // Valid only if table abc exists; moveToFirst is true when the name query
                        // returns a row.
                        try (Cursor cursor = openDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { "abc" })) {
                            moveToFirst = cursor.moveToFirst();
                        }
                        return moveToFirst;
                    }
                    catch (Exception ex) {
                        // Any failure to open or query, such as a file that is not SQLite, is
                        // logged and counts as invalid.
                        Log.w("DiccionarioDbHelper", "La base del diccionario no es valida; se copiara el asset", ex);
                        return false;
                    }
                    finally {
                        // Runs after every return above, so the handle is closed on each path that
                        // opened it.
                        if (openDatabase != null && openDatabase.isOpen()) {
                            openDatabase.close();
                        }
                    }
                }
                return false;
            }
            case 0: {
                if (new File(databasePath).isFile() && new File(databasePath).length() != 0L) {
                    // All four tables must exist, and the loop returns false at the first missing
                    // one. Example: if audio_lista is absent, the first two queries pass and the
                    // third ends the check.
                    final String[] elements = { "libros_lista", "versiculos_todos", "audio_lista", "divisor_lista" };
                    SQLiteDatabase openDatabase2 = null;
                    try {
                        openDatabase2 = SQLiteDatabase.openDatabase(databasePath, null, SQLiteDatabase.OPEN_READONLY);
                        for (final String element : elements) {
                            try (Cursor cursor2 = openDatabase2.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table' AND name = ?", new String[] { element })) {
                                if (!cursor2.moveToFirst()) {
                                    return false;
                                }
                            }
                        }
                        return true;
                    }
                    catch (Exception ex2) {
                        Log.w("BibliaDbHelper", "La base biblica no es valida; se copiara el asset", ex2);
                        return false;
                    }
                    finally {
                        if (openDatabase2 != null && openDatabase2.isOpen()) {
                            openDatabase2.close();
                        }
                    }
                }
                return false;
            }
        }
    }

    @Override
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        // Creates no tables, so a fresh empty file made here fails isDatabaseValid.
        if (this.mode == 0) {
            Log.d("create", "create");
        }
    }

    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int n, final int n2) {
        // Runs when an existing file reports a version below 16; it only logs and leaves the data
        // unchanged.
        if (this.mode == 0) {
            Log.d("create", "update");
        }
    }
}
