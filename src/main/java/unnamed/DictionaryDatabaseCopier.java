/*
 * Copies the dictionary database out of the app's assets through a helper and stores a version
 * marker; upgrade runs the same copy.
 */
package unnamed;

import android.content.ContextWrapper;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

/**
 * Puts the bundled dictionary (assets/dbdici.sqlite) in place of the app's copy through the
 * dictionary helper, and records the bundled version (16) under diccionario_base_version_3.
 */
public final class DictionaryDatabaseCopier {
    /**
     * The constructor sets neither dbHelper nor context, so both must be assigned before any
     * method is called.
     */
    public AssetDatabaseHelper dbHelper;
    public ContextWrapper context;

    public DictionaryDatabaseCopier(int kind) {
    }

    public final void copyFromAssets() throws IOException {
        dbHelper.copyDictionaryDatabase(context);
        // This line runs only if the copy did not throw. commit writes synchronously, so the
        // marker is saved before the log line.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("diccionario_base_version_3", 16).commit();
        Log.i("DictionaryDatabaseCopier", "dbdici.sqlite copiada desde assets");
    }

    /** A copy from an older version is replaced by the bundled one. */
    public final void upgrade() throws IOException {
        copyFromAssets();
    }

    public final void close() {
        dbHelper.close();
    }
}
