/*
 * Keeps devotionals saved for offline use in a SQLite helper whose single guardados table stores
 * each episode's fields, the absolute path of its audio file and the time it was saved. save
 * writes or replaces a row by id, and getAll reads the rows back as Devotional objects, newest
 * first. getCachedFile answers only when the row exists and its file is still on disk, and delete
 * removes both the file and the row. targetFile only names where an episode's audio goes; it
 * creates nothing.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

/**
 * Devotionals saved for offline listening: the audio files under filesDir/devocionales and one row
 * per episode (its fields and file) in the database devocionales_guardados.db.
 */
public final class AudioFileCache extends SQLiteOpenHelper {
    public final File directory;

    public AudioFileCache(Context context) {
        // The application context is passed, so the helper does not hold on to an activity.
        super(context.getApplicationContext(), "devocionales_guardados.db", null, 1);
        directory = new File(context.getFilesDir(), "devocionales");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE guardados (id INTEGER PRIMARY KEY, canal TEXT, canal_nombre TEXT, titulo TEXT,"
                + " fecha TEXT, audio_url TEXT, audio_tipo TEXT, imagen_url TEXT, descripcion TEXT, vistas INTEGER,"
                + " amen INTEGER, archivo TEXT, guardado INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The saved audio file of an episode, or null when it is not saved. */
    public File getCachedFile(int id) {
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT archivo FROM guardados WHERE id = ?", new String[]{String.valueOf(id)})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            File file = new File(cursor.getString(0));
            // A row whose file is gone from disk counts as not saved, but the row itself is left
            // in place.
            return file.isFile() ? file : null;
        }
    }

    /** Where the audio of an episode is written when it is saved. */
    public File targetFile(int id) {
        // For example, id 42 gives devocionales/42.audio under the files folder; the folder is not
        // created here.
        return new File(directory, id + ".audio");
    }

    /** Every saved devotional, the latest saved first. */
    public ArrayList<Devotional> getAll() {
        ArrayList<Devotional> list = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().rawQuery(
                "SELECT id, canal, canal_nombre, titulo, fecha, audio_url, audio_tipo, imagen_url, descripcion,"
                        + " vistas, amen FROM guardados ORDER BY guardado DESC", null)) {
            while (cursor.moveToNext()) {
                // The column positions follow the SELECT list, not the table definition, so the
                // two must stay in step.
                list.add(new Devotional(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getString(4), cursor.getString(5), cursor.getString(6), cursor.getString(7),
                        cursor.getString(8), cursor.getInt(9), cursor.getInt(10)));
            }
        }
        return list;
    }

    public void save(Devotional episode, File audio) {
        ContentValues values = new ContentValues();
        values.put("id", episode.id);
        values.put("canal", episode.channelSlug);
        values.put("canal_nombre", episode.channel);
        values.put("titulo", episode.title);
        values.put("fecha", episode.date);
        values.put("audio_url", episode.audioUrl);
        values.put("audio_tipo", episode.audioType);
        values.put("imagen_url", episode.imageUrl);
        values.put("descripcion", episode.description);
        values.put("vistas", episode.views);
        values.put("amen", episode.amen);
        values.put("archivo", audio.getAbsolutePath());
        values.put("guardado", System.currentTimeMillis());
        // CONFLICT_REPLACE on the id primary key means saving the same episode again overwrites
        // its row and refreshes its saved time.
        getWritableDatabase().insertWithOnConflict("guardados", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Removes the saved file and row; true when the episode was saved. */
    public boolean delete(int id) {
        File file = getCachedFile(id);
        if (file != null) {
            // The file is deleted only when getCachedFile finds both the row and the file; the row
            // is deleted in either case.
            file.delete();
        }
        return getWritableDatabase().delete("guardados", "id = ?", new String[]{String.valueOf(id)}) > 0;
    }
}
