/*
 * Checks how the application prepares its two bundled SQLite databases at startup. Robolectric
 * builds MyApplication before each test, so its first run has already copied both files and stored
 * version 16 for each in the default shared preferences. The tests then call initDatabases again
 * to act as a later start. The copier classes' log lines, read through ShadowLog, tell a fresh
 * copy from a kept file. A copy is kept when its stored version is current and its tables are all
 * there, and it is replaced otherwise. Reads go through AssetDatabaseHelper built from the
 * application.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import com.EvneLia.AudioCristiana.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import unnamed.AssetDatabaseHelper;

/** MyApplication's preparation of the bundled databases, and reads through the app's helper. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {
    /**
     * The application Robolectric made for this test, whose startup already ran, so the first test
     * finds the copies it checks without calling anything.
     */
    private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();

    /**
     * True when any line logged under this tag contains the text. ShadowLog keeps every line since
     * the test began, so tests that look for a second run clear it first.
     */
    private static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    /**
     * Returns column 0 of the first row, or null when the query finds no row. The finally closes
     * the helper even when the query throws, so the next call on the same helper opens a fresh
     * connection.
     */
    private static String first(AssetDatabaseHelper helper, String sql, String... args) {
        try (Cursor c = helper.getReadableDatabase().rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            helper.close();
        }
    }

    @Test
    public void firstRunCopiesBothDatabases() {
        assertTrue(logged("BibleDatabaseCopier", "dbevan.sqlite copiada"));
        assertTrue(logged("DictionaryDatabaseCopier", "dbdici.sqlite copiada"));
        // 16 is the version both copiers store after copying; the default 0 makes a missing key
        // fail the check.
        assertEquals(16, PreferenceManager.getDefaultSharedPreferences(app).getInt("la_biblia_db_version_3", 0));
        assertEquals(16, PreferenceManager.getDefaultSharedPreferences(app).getInt("diccionario_base_version_3", 0));
    }

    @Test
    public void nextRunKeepsAValidFileAndAnOlderVersionIsReplaced() {
        AssetDatabaseHelper bible = new AssetDatabaseHelper((Context) app);
        // A note on book 43, chapter 1, verse 1 marks this copy of the file: it can only still be
        // there if initDatabases keeps the file.
        bible.getWritableDatabase().execSQL("UPDATE versiculos_todos SET nota = ? WHERE libro_id = 43 AND capitulos = 1 AND versiculo = 1", new Object[] {"mi nota"});
        bible.close();
        // Cleared so the checks after the next initDatabases see only its log lines.
        ShadowLog.clear();

        app.initDatabases();
        // No copy line: the stored version is current and the tables are present, so the file and
        // its note stay.
        assertFalse(logged("BibleDatabaseCopier", "copiada"));
        assertEquals("mi nota", first(bible, "SELECT nota FROM versiculos_todos WHERE nota != ''"));

        // Storing 15, older than the app's 16, makes the next initDatabases copy the asset again.
        // That wipes the note and stores 16 once more.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("la_biblia_db_version_3", 15).commit();
        app.initDatabases();
        assertEquals(null, first(bible, "SELECT nota FROM versiculos_todos WHERE nota != ''"));
        assertEquals(16, PreferenceManager.getDefaultSharedPreferences(app).getInt("la_biblia_db_version_3", 0));
    }

    @Test
    public void aFileThatLacksATableIsReplaced() {
        // The file is changed directly, with the version preferences left as they are, so only the
        // missing table can make the copy happen.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("dbevan.sqlite").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.execSQL("DROP TABLE audio_lista");
        db.close();
        ShadowLog.clear();

        app.initDatabases();
        assertTrue(logged("BibleDatabaseCopier", "dbevan.sqlite copiada"));
        // The dictionary file was not touched, so its copier logs no copy.
        assertFalse(logged("DictionaryDatabaseCopier", "copiada"));
        assertTrue(new AssetDatabaseHelper((Context) app).isDatabaseValid());
    }

    @Test
    public void verseAudioRowAndWordReadThroughTheAppHelper() {
        assertEquals("En el principio era el Verbo, y el Verbo era con Dios, y el Verbo era Dios.",
                first(new AssetDatabaseHelper((Context) app), "SELECT texto FROM versiculos_todos WHERE libro_id = ? AND capitulos = ? AND versiculo = ?", "43", "1", "1"));
        assertEquals("http://media.example/audio/juan_1.mp3",
                first(new AssetDatabaseHelper((Context) app), "SELECT item_file FROM audio_lista WHERE libro_id = ? AND capitulo = ?", "43", "1"));
        // Plain LIKE in SQLite does not fold accented letters, so the unaccented pattern can only
        // match this word through the normal column.
        assertEquals("Amén", first(new AssetDatabaseHelper((ContextWrapper) app), "SELECT palabra FROM abc WHERE palabra LIKE ? OR normal LIKE ?", "amen%", "amen%"));
    }
}
