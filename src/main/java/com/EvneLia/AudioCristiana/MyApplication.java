/*
 * Sets up the app's data at process start: it records the app's files directory in the shared
 * AppPaths field, runs startup and SDK initialisation, then makes sure the Bible and dictionary
 * databases exist and are current. For each database the flow is the same. A validity check on the
 * stored database decides between copying it from assets and upgrading it, based on a version
 * number kept in default SharedPreferences. Each step's exceptions are caught and logged, so
 * startup continues even when a database step fails.
 */
package com.EvneLia.AudioCristiana;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import unnamed.AppPaths;
import unnamed.AssetDatabaseHelper;
import unnamed.BibleDatabaseCopier;
import unnamed.DictionaryDatabaseCopier;
import unnamed.SdkInitializer;
import unnamed.StartupTasks;

/**
 * Android Application class. Prepares the bundled databases at startup.
 */
public class MyApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Stored before any database work starts; NowSplashAudio writes the same field again
        // later.
        AppPaths.filesDir = getFilesDir().getPath();

        try {
            // Initialize all databases
            initDatabases();
        } catch (Exception e) {
            Log.e("MyApplication", "Error during application initialization", e);
        }
    }

    /**
     * StartupTasks and SdkInitializer sit outside this method's try, so an exception from either
     * ends the method and is logged by the catch in onCreate.
     */
    public final void initDatabases() {
        StartupTasks.run(this);
        SdkInitializer.initialize(this, null);
        try {
            // On first launch, record the initial version of each database
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("la_biblia_db_version_3", 0) == 0) {
                // commit() writes synchronously, so initBibliaDatabase, called just below, reads
                // the stored 1 and not the default 0.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("la_biblia_db_version_3", 1);
                editor.commit();
            }
            if (PreferenceManager.getDefaultSharedPreferences(this).getInt("diccionario_base_version_3", 0) == 0) {
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                editor.putInt("diccionario_base_version_3", 1);
                editor.commit();
            }
            initBibliaDatabase();
            initDictionaryDatabase();
        } catch (Exception e) {
            Log.e("MyApplication", "Error initializing database", e);
        }
    }

    /**
     * If the stored database fails isDatabaseValid it is copied from assets; otherwise it is
     * upgraded when the stored version is below 16. For example, just after first launch the
     * stored version is 1, and 16 > 1, so upgrade() runs. The finally block closes both helpers on
     * every path.
     */
    public final void initBibliaDatabase() {
        BibleDatabaseCopier bibliaHelper = new BibleDatabaseCopier(this, 12);
        // The Context overload is the Bible helper; MyApplication as a ContextWrapper would get the dictionary.
        AssetDatabaseHelper dbHelper = new AssetDatabaseHelper((Context) this);

        try {
            if (!dbHelper.isDatabaseValid()) {
                Log.i("MyApplication", "Base biblica ausente o incompleta; se copiara dbevan.sqlite desde assets");
                bibliaHelper.copyFromAssets();
            } else if (16 > PreferenceManager.getDefaultSharedPreferences(this).getInt("la_biblia_db_version_3", 0)) {
                bibliaHelper.upgrade();
            }
        } catch (Exception e) {
            Log.e("MyApplication", "Error initializing Biblia database", e);
        } finally {
            dbHelper.close();
            bibliaHelper.close();
        }
    }

    public final void initDictionaryDatabase() {
        // The copier gets its helper and context by direct field assignment rather than through
        // the constructor, before copyFromAssets or upgrade is called.
        DictionaryDatabaseCopier diccionarioHelper = new DictionaryDatabaseCopier(9);
        diccionarioHelper.dbHelper = new AssetDatabaseHelper(this);
        diccionarioHelper.context = this;

        // Passing this without a cast selects the same constructor overload as the dbHelper field
        // assignment above.
        AssetDatabaseHelper dbHelper = new AssetDatabaseHelper(this);
        try {
            if (!dbHelper.isDatabaseValid()) {
                Log.i("MyApplication", "Base del diccionario ausente o incompleta; se copiara dbdici.sqlite desde assets");
                diccionarioHelper.copyFromAssets();
            } else if (16 > PreferenceManager.getDefaultSharedPreferences(this).getInt("diccionario_base_version_3", 0)) {
                diccionarioHelper.upgrade();
            }
        } catch (Exception e) {
            Log.e("MyApplication", "Error initializing Diccionario database", e);
        } finally {
            dbHelper.close();
            diccionarioHelper.close();
        }
    }
}
