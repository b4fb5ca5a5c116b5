/*
 * Implements a Kotlin Function1 whose behaviour is fixed by the variant given at construction. It
 * can read every downloaded chapter or every playlist from an open SQLiteConnection into a list of
 * row objects, advance a caller's prepared statement by one row, answer false for a path, or
 * format a byte as hex. Each database case prepares its own statement, resolves column indexes
 * once, maps each row field by field and closes the statement in a finally block. Any failure
 * leaves through sneakyThrow unchanged, so checked errors from the SQLite calls reach the caller
 * unwrapped.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/** Single-argument operation; the variant selects which one runs. */
public final class DbQueryFunction implements Function1 {
    /**
     * Selects which branch invoke runs. Values 1, 2, 4 and 5 pick a case, and any other value falls
     * to the byte-to-hex default. Cases 0, 3 and 6 are in DbQueryFunctionRoles.
     */
    public final int variant;

    /**
     * Dispatches on variant inside one try block, so the database reads, the statement step and
     * the hex formatting all share the same rethrow path below.
     */
    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.variant) {
                case 1: {
                    // Ordering by categoryId and then itemId keeps the chapters of one category
                    // together and in a stable order in the returned list.
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM downloaded_chapters ORDER BY categoryId, itemId");
                    try {
                        // Column positions are resolved once before stepping, so a missing column
                        // fails up front instead of partway through the rows.
                        int itemIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemId");
                        int itemNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemName");
                        int itemDescriptionColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemDescription");
                        int downloadNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "downloadName");
                        int itemFileColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemFile");
                        int itemImageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "itemImage");
                        int durationColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration");
                        int lyricsFileColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lyricsFile");
                        int categoryIdColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
                        int categoryNameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryName");
                        int categoryImageColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryImage");
                        ArrayList chapters = new ArrayList();
                        // Each step that lands on a row yields one DownloadedChapterRow; every
                        // column is read as text, and the isNull checks turn an SQL NULL into a
                        // Java null field.
                        while (statement.step()) {
                            DownloadedChapterRow chapter = new DownloadedChapterRow();
                            if (!statement.isNull(itemIdColumn)) {
                                chapter.itemId = statement.getText(itemIdColumn);
                            } else {
                                chapter.itemId = null;
                            }
                            if (!statement.isNull(itemNameColumn)) {
                                chapter.itemName = statement.getText(itemNameColumn);
                            } else {
                                chapter.itemName = null;
                            }
                            if (!statement.isNull(itemDescriptionColumn)) {
                                chapter.itemDescription = statement.getText(itemDescriptionColumn);
                            } else {
                                chapter.itemDescription = null;
                            }
                            if (!statement.isNull(downloadNameColumn)) {
                                chapter.downloadName = statement.getText(downloadNameColumn);
                            } else {
                                chapter.downloadName = null;
                            }
                            if (!statement.isNull(itemFileColumn)) {
                                chapter.itemFile = statement.getText(itemFileColumn);
                            } else {
                                chapter.itemFile = null;
                            }
                            if (!statement.isNull(itemImageColumn)) {
                                chapter.itemImage = statement.getText(itemImageColumn);
                            } else {
                                chapter.itemImage = null;
                            }
                            if (!statement.isNull(durationColumn)) {
                                chapter.duration = statement.getText(durationColumn);
                            } else {
                                chapter.duration = null;
                            }
                            if (!statement.isNull(lyricsFileColumn)) {
                                chapter.lyricsFile = statement.getText(lyricsFileColumn);
                            } else {
                                chapter.lyricsFile = null;
                            }
                            if (!statement.isNull(categoryIdColumn)) {
                                chapter.categoryId = statement.getText(categoryIdColumn);
                            } else {
                                chapter.categoryId = null;
                            }
                            if (!statement.isNull(categoryNameColumn)) {
                                chapter.categoryName = statement.getText(categoryNameColumn);
                            } else {
                                chapter.categoryName = null;
                            }
                            if (!statement.isNull(categoryImageColumn)) {
                                chapter.categoryImage = statement.getText(categoryImageColumn);
                            } else {
                                chapter.categoryImage = null;
                            }
                            chapters.add(chapter);
                        }
                        // The list is returned even when no rows match, so an empty table yields
                        // an empty list rather than null.
                        return chapters;
                    } finally {
                        // Closing in finally releases the statement whether the loop ends normally
                        // or a lookup or read throws.
                        statement.close();
                    }
                }
                case 2: {
                    String path = (String) obj;
                    // Returns Boolean.FALSE for any input string.
                    return Boolean.FALSE;
                }
                case 4: {
                    // Playlists come back in ascending id order.
                    SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM playlists ORDER BY id");
                    try {
                        int idColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                        int nameColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                        int songsJsonColumn = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "songsJson");
                        ArrayList playlists = new ArrayList();
                        while (statement.step()) {
                            PlaylistEntity playlist = new PlaylistEntity();
                            // The id is read as a long and cast to int, so a stored value outside
                            // the int range would be truncated by the cast.
                            playlist.id = (int) statement.getLong(idColumn);
                            if (!statement.isNull(nameColumn)) {
                                playlist.name = statement.getText(nameColumn);
                            } else {
                                playlist.name = null;
                            }
                            if (!statement.isNull(songsJsonColumn)) {
                                playlist.songsJson = statement.getText(songsJsonColumn);
                            } else {
                                playlist.songsJson = null;
                            }
                            playlists.add(playlist);
                        }
                        return playlists;
                    } finally {
                        statement.close();
                    }
                }
                case 5:
                    // Advances a statement owned by the caller by one row and returns whether a
                    // row is now available; the statement is left open.
                    return ((SQLiteStatement) obj).step();
                default: {
                    // Any variant not matched above lands here and expects a Byte.
                    Byte value = (Byte) obj;
                    Object[] arrayOf = new Object[1];
                    arrayOf[0] = value;
                    // The one-element array is passed as the varargs of format; %02x pads to two
                    // lowercase digits and prints a negative byte as unsigned, so 10 gives "0a"
                    // and -1 gives "ff".
                    return String.format("%02x", Arrays.copyOf(arrayOf, arrayOf.length));
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw before it only satisfies the compiler's
            // flow checks.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The variant is stored without validation; an unlisted value selects the hex branch.
     */
    public DbQueryFunction(int i) {
        this.variant = i;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown as
        // is, without a wrapper.
        throw (T) thrown;
    }
}
