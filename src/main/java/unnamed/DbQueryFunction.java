package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/** Single-argument operation; the variant selects which one runs. */
public final class DbQueryFunction implements Mapper {
    /**
     * Selects which branch invoke runs. Values 0 to 6 pick a case, and any other value falls to
     * the byte-to-hex default.
     */
    public final int variant;

    /**
     * Always selects variant 3, the daily-set pruning branch.
     */
    public DbQueryFunction(DailyUsageStore store) {
        this.variant = 3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Any Throwable from a branch, checked or not, is rethrown unchanged through sneakyThrow
        // rather than wrapped.
        try {
            switch (this.variant) {
                case 0: {
                    SqlConnection connection = (SqlConnection) obj;
                    // Yields null instead of throwing when the connection is not a
                    // DriverSqlConnection.
                    return connection instanceof DriverSqlConnection ? (DriverSqlConnection) connection : null;
                }
                case 1: {
                    // Ordering by categoryId then itemId keeps chapters of one category next to
                    // each other in the returned list.
                    SqlStatement statement = ((StatementSource) obj).prepare("SELECT * FROM downloaded_chapters ORDER BY categoryId, itemId");
                    try {
                        // Column indices are resolved once, before any row is read. A missing
                        // column throws here, and the finally block still closes the statement.
                        int itemIdColumn = StatementColumns.columnIndexOrThrow(statement, "itemId");
                        int itemNameColumn = StatementColumns.columnIndexOrThrow(statement, "itemName");
                        int itemDescriptionColumn = StatementColumns.columnIndexOrThrow(statement, "itemDescription");
                        int downloadNameColumn = StatementColumns.columnIndexOrThrow(statement, "downloadName");
                        int itemFileColumn = StatementColumns.columnIndexOrThrow(statement, "itemFile");
                        int itemImageColumn = StatementColumns.columnIndexOrThrow(statement, "itemImage");
                        int durationColumn = StatementColumns.columnIndexOrThrow(statement, "duration");
                        int lyricsFileColumn = StatementColumns.columnIndexOrThrow(statement, "lyricsFile");
                        int categoryIdColumn = StatementColumns.columnIndexOrThrow(statement, "categoryId");
                        int categoryNameColumn = StatementColumns.columnIndexOrThrow(statement, "categoryName");
                        int categoryImageColumn = StatementColumns.columnIndexOrThrow(statement, "categoryImage");
                        ArrayList chapters = new ArrayList();
                        while (statement.step()) {
                            DownloadedChapter chapter = new DownloadedChapter();
                            // The explicit null check keeps a SQL NULL as a Java null in each
                            // field.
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
                        // An empty table gives an empty list, never null.
                        return chapters;
                    } finally {
                        statement.close();
                    }
                }
                case 2: {
                    // The cast still rejects a non-String argument with ClassCastException. The
                    // result is always FALSE.
                    String path = (String) obj;
                    return Boolean.FALSE;
                }
                case 3: {
                    // Keeps only the day sets stamped with today's date and stores how many remain.
                    PreferenceEditor editor = (PreferenceEditor) obj;
                    PrefKey countKey = DailyUsageStore.countKey;
                    Map snapshot = editor.asMap();
                    Map entries = editor.entries;
                    long count = 0L;
                    for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
                        Object value = entry.getValue();
                        // Only Set-valued preferences are pruned. Other values, including the
                        // count key, are left alone in this loop.
                        if (value instanceof Set) {
                            PrefKey key = (PrefKey) entry.getKey();
                            String today = DailyUsageStore.dayStamp(System.currentTimeMillis());
                            // A set without today's stamp is removed outright. A set that has it
                            // is replaced by one holding only today's stamp, which drops every
                            // earlier day.
                            if (!((Set) value).contains(today)) {
                                // This call comes before each direct removal from entries, the
                                // same as on the count-key path below.
                                editor.ensureMutable();
                                entries.remove(key);
                            } else {
                                Object[] elements = {today};
                                HashSet set = new HashSet<>(1);
                                Object element = elements[0];
                                Objects.requireNonNull(element);
                                if (!set.add(element)) {
                                    Failures.duplicateElement(element, "duplicate element: ");
                                    return null;
                                }
                                // The stored set is unmodifiable, so later readers cannot change
                                // it in place.
                                editor.putValue(key, Collections.unmodifiableSet(set));
                                count++;
                            }
                        }
                    }
                    // With no set kept, the count key is removed rather than stored as 0. For
                    // example, if two of three sets carry today's stamp, the count stored is 2.
                    if (count == 0L) {
                        editor.ensureMutable();
                        entries.remove(countKey);
                    } else {
                        editor.putValue(countKey, count);
                    }
                    return null;
                }
                case 4: {
                    SqlStatement statement = ((StatementSource) obj).prepare("SELECT * FROM playlists ORDER BY id");
                    try {
                        int idColumn = StatementColumns.columnIndexOrThrow(statement, "id");
                        int nameColumn = StatementColumns.columnIndexOrThrow(statement, "name");
                        int songsJsonColumn = StatementColumns.columnIndexOrThrow(statement, "songsJson");
                        ArrayList playlists = new ArrayList();
                        while (statement.step()) {
                            PlaylistEntity playlist = new PlaylistEntity();
                            // The id is narrowed from long to int, so a value outside int range
                            // wraps.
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
                    // Advances one row and returns whether a row is available.
                    return ((SqlStatement) obj).step();
                case 6: {
                    SqlStatement statement = (SqlStatement) obj;
                    ResultListBuilder ids = new ResultListBuilder();
                    // Reads the first column of each row as an int. Unlike cases 1 and 4, this
                    // branch does not close the statement.
                    while (statement.step()) {
                        ids.add((int) statement.getLong(0));
                    }
                    return ResultLists.toImmutable(ids);
                }
                default: {
                    Byte value = (Byte) obj;
                    Object[] arrayOf = new Object[1];
                    arrayOf[0] = value;
                    // Produces two lowercase hex digits. Byte 10 gives "0a", and byte -1 gives
                    // "ff" because negative values are formatted unsigned.
                    return String.format("%02x", Arrays.copyOf(arrayOf, arrayOf.length));
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public DbQueryFunction(int i) {
        this.variant = i;
    }

    // Rethrows checked exceptions unchanged without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the original throwable escapes as-is. The return
        // type only lets callers write "throw".
        throw (T) thrown;
    }
}
