/*
 * Holds one book read from a cursor over libros_lista, and fromCursor maps the columns by name
 * onto the fields.
 */
package unnamed;

import android.database.Cursor;

/** One book row of libros_lista. */
public final class BookRef {
    public int id;
    public String name = "";
    public int chapterCount;
    public int dividerId;
    public int colorIndex;

    /** Reads the cursor's current row. */
    public static BookRef fromCursor(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if any of the five columns is
        // missing. The query must therefore select all of them, and the cursor must sit on a row.
        BookRef book = new BookRef();
        book.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        book.name = cursor.getString(cursor.getColumnIndexOrThrow("nombre"));
        book.chapterCount = cursor.getInt(cursor.getColumnIndexOrThrow("capitulos"));
        book.dividerId = cursor.getInt(cursor.getColumnIndexOrThrow("divisor_id"));
        book.colorIndex = cursor.getInt(cursor.getColumnIndexOrThrow("color"));
        return book;
    }
}
