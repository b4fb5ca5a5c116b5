/*
 * Maps the current cursor row of the verse table to a plain object. fromCursor looks up every
 * column by name, so column order in the query does not matter, but a missing column throws
 * IllegalArgumentException.
 */
package unnamed;

import android.database.Cursor;

/** One verse row of versiculos_todos; note and label ("" = none) are the user's note and favourite mark. */
public final class LabelItem {
    public long id;
    public long bookId;
    public int chapter;
    public int verse;
    public String text;
    public String label;
    public String note;

    /** Reads the cursor's current row. */
    public static LabelItem fromCursor(Cursor cursor) {
        LabelItem item = new LabelItem();
        item.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        item.bookId = cursor.getLong(cursor.getColumnIndexOrThrow("libro_id"));
        item.chapter = cursor.getInt(cursor.getColumnIndexOrThrow("capitulos"));
        item.verse = cursor.getInt(cursor.getColumnIndexOrThrow("versiculo"));
        item.text = cursor.getString(cursor.getColumnIndexOrThrow(AnnotationMapBuilder.columnName(5)));
        item.label = cursor.getString(cursor.getColumnIndexOrThrow(AnnotationMapBuilder.columnName(6)));
        item.note = cursor.getString(cursor.getColumnIndexOrThrow(AnnotationMapBuilder.columnName(7)));
        // Null label and note become empty strings, so LabelList can call isEmpty without null
        // checks. Text may still be null.
        if (item.label == null) item.label = "";
        if (item.note == null) item.note = "";
        return item;
    }
}
