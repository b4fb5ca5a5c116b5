/*
 * Reads the audio catalogue from the SQLite file in one joined query and groups the rows into
 * LocalCategory books with LocalItem chapters, in query order. loadItems flattens those books into
 * ContentItem rows through toContentItem, copying the book fields into every chapter. normalize
 * prepares text for matching that ignores accents and case. Each call opens the database read-only
 * and closes it before returning; nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * The audio catalogue: table audio_lista of the bundled Bible database (dbevan.sqlite, copied to the
 * databases folder by MyApplication). One row per chapter, in the columns of the saved player list;
 * the book columns repeat on each row, the book's testament comes from its division.
 */
public final class LocalContentLoader {
    private LocalContentLoader() {
    }

    /**
     * Every chapter of every book, in catalogue order.
     */
    public static ArrayList loadItems(Context context) {
        ArrayList<ContentItem> items = new ArrayList<>();
        for (LocalCategory category : getCategories(context)) {
            for (LocalItem item : category.items) {
                items.add(toContentItem(category, item));
            }
        }
        return items;
    }

    public static List<LocalCategory> getCategories(Context context) {
        // The LinkedHashMap keeps books in first-seen order, which ORDER BY libro_id turns into
        // catalogue order. It also lets later rows of the same book find their group.
        LinkedHashMap<String, LocalCategory> books = new LinkedHashMap<>();
        File file = context.getDatabasePath("dbevan.sqlite");
        // A missing database file gives an empty list instead of an exception, and loadItems then
        // returns an empty list too.
        if (!file.isFile()) {
            return new ArrayList<>();
        }
        // openDatabase throws SQLiteException if the file cannot be opened.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
        // The LEFT JOINs keep chapters whose book or division row is missing; their subtitle is
        // then null. The indexes read below follow this SELECT order, from item_id at 0 to
        // lyrics_file at 12.
        try (Cursor c = db.rawQuery("SELECT a.item_id, a.category_id, a.category_name, d.descripcion, a.category_image,"
                + " a.capitulo, a.item_name, a.item_description, a.download_name, a.item_file, a.item_image, a.duration,"
                + " a.lyrics_file FROM audio_lista a LEFT JOIN libros_lista l ON l._id = a.libro_id"
                + " LEFT JOIN divisor_lista d ON d._id = l.divisor_id ORDER BY a.libro_id, a.capitulo", null)) {
            while (c.moveToNext()) {
                String bookId = c.getString(1);
                // Rows are grouped by category_id. The book fields come only from the first row of
                // each group; later rows do not change them.
                LocalCategory category = books.get(bookId);
                if (category == null) {
                    category = new LocalCategory();
                    category.id = bookId;
                    category.name = c.getString(2);
                    category.subtitle = c.getString(3);
                    category.image = c.getString(4);
                    books.put(bookId, category);
                }
                LocalItem item = new LocalItem();
                item.id = c.getString(0);
                item.chapter = c.getInt(5);
                item.title = c.getString(6);
                item.subtitle = c.getString(7);
                item.fileName = c.getString(8);
                item.url = c.getString(9);
                item.image = c.getString(10);
                item.duration = c.getString(11);
                item.lyricsFile = c.getString(12);
                category.items.add(item);
            }
        } finally {
            // try-with-resources closes the cursor before this finally block closes the database.
            db.close();
        }
        return new ArrayList<>(books.values());
    }

    public static ContentItem toContentItem(LocalCategory category, LocalItem item) {
        // The book's id, name and image are repeated on every chapter so each ContentItem stands
        // alone. The book subtitle is not copied.
        ContentItem content = new ContentItem();
        content.id = item.id;
        content.title = item.title;
        content.subtitle = item.subtitle;
        content.fileName = item.fileName;
        content.audioUrl = item.url;
        content.thumbnail = item.image;
        content.duration = item.duration;
        content.chapterIndex = item.chapter;
        content.chapterFilePath = item.lyricsFile;
        content.categoryId = category.id;
        content.categoryName = category.name;
        content.categoryImage = category.image;
        return content;
    }

    /**
     * Lower case without accents, so "Génesis" and "genesis" match.
     */
    public static String normalize(String text) {
        // Null becomes an empty string, so callers can compare the result without checks.
        if (text == null) {
            return "";
        }
        // NFD splits an accented letter into its base letter and a combining mark, so é becomes e
        // plus an acute mark. Removing \p{M} then leaves the plain letter.
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        // Locale.ROOT keeps lower-casing the same on every device language, and trim drops outer
        // spaces, so " Génesis " gives "genesis".
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT).trim();
    }
}
