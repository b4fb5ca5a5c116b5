/*
 * Inserts download rows into downloaded_chapters through a Room insert adapter, writing each batch
 * in one blocking transaction.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.sqlite.SQLiteStatement;

import java.util.List;

/** The DAO of LocalDownloadDatabase: writes rows of downloaded_chapters, replacing a row with the same itemId. */
public final class DownloadDaoImpl {
    public final RoomDatabase db;

    /**
     * The column list must stay in the same order as the values array in bind, because
     * placeholders are bound by position.
     */
    public final EntityInsertAdapter<DownloadedChapterRow> insertAdapter = new EntityInsertAdapter<DownloadedChapterRow>() {
        @Override
        protected String createQuery() {
            return "INSERT OR REPLACE INTO `downloaded_chapters` (`itemId`,`itemName`,`itemDescription`,`downloadName`,`itemFile`,`itemImage`,`duration`,`lyricsFile`,`categoryId`,`categoryName`,`categoryImage`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
        }

        @Override
        protected void bind(SQLiteStatement statement, DownloadedChapterRow entity) {
            String[] values = {entity.itemId, entity.itemName, entity.itemDescription, entity.downloadName,
                    entity.itemFile, entity.itemImage, entity.duration, entity.lyricsFile, entity.categoryId,
                    entity.categoryName, entity.categoryImage};
            // SQLite parameters are 1-based, so values[0] (itemId) binds to index 1 and
            // categoryImage to index 11. Null fields bind as SQL NULL, not as text.
            for (int i = 0; i < values.length; i++) {
                if (values[i] == null) {
                    statement.bindNull(i + 1);
                } else {
                    statement.bindText(i + 1, values[i]);
                }
            }
        }
    };

    public DownloadDaoImpl(RoomDatabase db) {
        this.db = db;
    }

    public void insertAll(List<DownloadedChapterRow> rows) {
        // false and true request a writable connection inside a transaction, so if one row fails
        // the whole list is rolled back.
        DBUtil.performBlocking(db, false, true, connection -> {
            insertAdapter.insert(connection, rows);
            return null;
        });
    }
}
