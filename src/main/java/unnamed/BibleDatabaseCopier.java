/*
 * Copies the bundled Bible database over the app's copy through AssetDatabaseHelper, then records
 * version 16 in the default shared preferences; upgrade runs the same copy.
 */
package unnamed;

import android.content.Context;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.IOException;

/**
 * Puts the bundled Bible database (assets/dbevan.sqlite) in place of the app's copy and records
 * the bundled version (16) under la_biblia_db_version_3, so that MyApplication upgrades only a
 * copy older than the bundled one.
 */
public final class BibleDatabaseCopier {
    public final Context context;
    public final AssetDatabaseHelper dbHelper;

    public BibleDatabaseCopier(Context context, int kind) {
        this.context = context;
        this.dbHelper = new AssetDatabaseHelper(context);
    }

    public final void copyFromAssets() throws IOException {
        dbHelper.copyAssetDatabase(context);
        // commit writes synchronously, so the version is stored before the method returns, and it
        // is reached only after the copy succeeded, since an IOException skips it.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("la_biblia_db_version_3", 16).commit();
        Log.i("BibleDatabaseCopier", "dbevan.sqlite copiada desde assets");
    }

    /** A copy from an older version is replaced by the bundled one. */
    public final void upgrade() throws IOException {
        copyFromAssets();
    }

    public final void close() {
        dbHelper.close();
    }
}
