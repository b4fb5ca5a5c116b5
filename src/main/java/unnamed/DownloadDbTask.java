/*
 * Runs one step of database work for the downloads index: either a full load, or an insert of one
 * or more rows that also updates the in-memory cache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Work on the downloads index, run on DownloadIndex's executor, chosen by kind: 0 loads the
 * rows into the cache; 1 writes the row of a finished download (a DownloadedItem); 2 writes a list
 * of rows (the recovery's). Written rows also go into the cache.
 */
public final class DownloadDbTask implements Callable<Object> {
    public final DownloadIndex manager;
    public final int kind;
    /**
     * A DownloadedItem for kind 1, a list of rows for kind 2, and ignored for kind 0.
     */
    public final Object payload;

    public DownloadDbTask(DownloadIndex manager, int kind, Object payload) {
        this.manager = manager;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public Object call() {
        if (kind == 0) {
            manager.loadAll();
            return null;
        }
        List<DownloadedChapterRow> rows;
        if (kind == 1) {
            DownloadedItem item = (DownloadedItem) payload;
            // Only the mapped fields are filled. Description, download name, duration and category
            // name stay null and are stored as NULL.
            DownloadedChapterRow row = new DownloadedChapterRow();
            row.itemId = item.id;
            row.itemName = item.title;
            row.itemFile = item.filePath;
            row.itemImage = item.compressFilePath;
            row.lyricsFile = item.chapterFilePath;
            row.categoryId = item.bookIndex;
            row.categoryImage = item.assetImageKey;
            rows = Collections.singletonList(row);
        } else {
            // The list is copied, so the caller's later changes do not affect the rows being
            // written.
            rows = new ArrayList<>((List<DownloadedChapterRow>) payload);
        }
        ((DownloadDaoImpl) manager.database).insertAll(rows);
        // The cache changes only after the insert returns, under the lock loadAll uses. A row with
        // an existing itemId replaces the cached entry.
        synchronized (manager.cache) {
            for (DownloadedChapterRow row : rows) {
                ((LinkedHashMap) manager.cache).put(row.itemId, DownloadIndex.toEntity(row));
            }
        }
        return null;
    }
}
