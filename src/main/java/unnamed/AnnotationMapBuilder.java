/*
 * Maps positions to the column names of the versiculos_todos table, writes one column of one verse
 * row, and builds a plain prefix-plus-id condition string.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Column names of versiculos_todos by position, and the "_id = n" condition. */
public final class AnnotationMapBuilder {
    static final String[] VERSE_COLUMNS = {"_id", "libro_id", "capitulos", "versiculo", "titulo", "texto", "favorito", "nota"};

    public static String columnName(int index) {
        // There is no bounds check: index 5 gives texto, and anything outside 0..7 throws
        // ArrayIndexOutOfBoundsException.
        return VERSE_COLUMNS[index];
    }

    /** Writes one column (favourite or note) of the verse row with the given _id. */
    public static void updateVerse(Context context, long id, String column, String value) {
        AssetDatabaseHelper helper = new AssetDatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(column, value);
        // The id is bound as an argument, so when no row matches, nothing changes and no error is
        // raised.
        db.update("versiculos_todos", values, "_id = ?", new String[]{String.valueOf(id)});
        db.close();
        helper.close();
    }

    public static String buildCondition(long id, String prefix) {
        return prefix + id;
    }
}
