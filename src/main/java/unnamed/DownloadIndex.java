/*
 * Keeps one process-wide downloads index: a singleton that owns the DAO, a single worker thread
 * and a map from item id to entity. refresh blocks callers until the rows are loaded.
 * DownloadDbTask writes go through runOnExecutor, so all database work runs in order on that one
 * thread. The cache and the ready flag are shared with those tasks, and access to them is guarded
 * by locking on the cache object.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;
import androidx.room.util.DBUtil;

import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase;
import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The downloads index: the DAO of downloaded_audio.db (database), a one-thread executor for its
 * queries, and an in-memory cache of the rows by item id that is filled once (ready). The other
 * roles this merged class had are in DownloadManager2Roles.
 */
public final class DownloadIndex {
    public static volatile DownloadIndex instance;
    /**
     * Holds the DownloadDaoImpl returned by downloadDao(); it is typed Object, so users cast it.
     */
    public final Object database;
    public Object executor;
    /**
     * A LinkedHashMap keyed by itemId, in insertion order; loadAll, refresh and DownloadDbTask all
     * lock on it before touching it.
     */
    public final Object cache;
    /**
     * Nothing in this class sets it back to false, so once the load succeeds, later loads are
     * skipped.
     */
    public boolean ready;

    /**
     * Double-checked locking: instance is volatile so a fully built object is seen without the
     * lock. The application context is kept so no shorter-lived context is held.
     */
    public static DownloadIndex getInstance(Context context) {
        DownloadIndex result = instance;
        if (result == null) {
            synchronized (DownloadIndex.class) {
                // Re-read under the lock because another thread may have created the instance
                // after the first check.
                result = instance;
                if (result == null) {
                    result = new DownloadIndex(context.getApplicationContext());
                    instance = result;
                }
            }
        }
        return result;
    }

    public DownloadIndex(Context context) {
        // With a single thread, submitted tasks run one after another in the order they were
        // submitted.
        executor = Executors.newSingleThreadExecutor();
        cache = new LinkedHashMap<>();

        // The same double-checked pattern keeps a single database on the file
        // "downloaded_audio.db", shared by every manager.
        LocalDownloadDatabase instance = LocalDownloadDatabase.instance;
        if (instance == null) {
            synchronized (LocalDownloadDatabase.class) {
                instance = LocalDownloadDatabase.instance;
                if (instance == null) {
                    instance = LocalDownloadDatabase
                            .instance =
                            Room.databaseBuilder(context.getApplicationContext(), LocalDownloadDatabase.class,
                                    "downloaded_audio.db")
                                    .build();
                }
            }
        }
        database = instance.downloadDao();
    }

    // Fills the in-memory index from the database only once
    public void loadAll() {
        // Locking on cache keeps two callers from loading at once. ready is set only after every
        // row is added, so a query that throws leaves ready false and the next call retries.
        synchronized (cache) {
            if (!ready) {
                // A read-only, non-transactional blocking call; the rows come from
                // DbQueryFunction(1). The cache lock is held for the whole query.
                List<DownloadedChapterRow> entries = (List<DownloadedChapterRow>) DBUtil.performBlocking((LocalDownloadDatabase_Impl)
                        ((DownloadDaoImpl) database).db, true, false, new DbQueryFunction(1));

                for (DownloadedChapterRow row : entries) {
                    // If two rows share an itemId, the later one overwrites the earlier entry.
                    DownloadedAudio entity = toEntity(row);
                    ((LinkedHashMap) cache).put(entity.itemId, entity);
                }
                ready = true;
                return;
            }
        }
    }

    public static DownloadedAudio toEntity(DownloadedChapterRow row) {
        DownloadedAudio entity = new DownloadedAudio();
        entity.itemId = row.itemId;
        entity.itemName = row.itemName;
        entity.itemDescription = row.itemDescription;
        entity.downloadName = row.downloadName;
        entity.itemFile = row.itemFile;
        entity.itemImage = row.itemImage;
        entity.duration = row.duration;
        entity.lyricsFile = row.lyricsFile;
        entity.categoryId = row.categoryId;
        entity.categoryName = row.categoryName;
        entity.categoryImage = row.categoryImage;
        return entity;
    }

    /**
     * Inverse of toEntity, copying the same eleven fields back into a row.
     */
    public static DownloadedChapterRow toDownload(DownloadedAudio entity) {
        DownloadedChapterRow row = new DownloadedChapterRow();
        row.itemId = entity.itemId;
        row.itemName = entity.itemName;
        row.itemDescription = entity.itemDescription;
        row.downloadName = entity.downloadName;
        row.itemFile = entity.itemFile;
        row.itemImage = entity.itemImage;
        row.duration = entity.duration;
        row.lyricsFile = entity.lyricsFile;
        row.categoryId = entity.categoryId;
        row.categoryName = entity.categoryName;
        row.categoryImage = entity.categoryImage;
        return row;
    }

    /**
     * Returns at once when already loaded. Otherwise it blocks the caller until the executor task
     * finishes. The check and the submit are not under one lock, so two callers can both submit.
     */
    public void refresh() {
        synchronized (cache) {
            if (ready) {
                return;
            }
        }
        // Kind 0 makes the task call loadAll, which checks ready again under the lock, so a second
        // submission finds it set and does nothing.
        runOnExecutor(new DownloadDbTask(this, 0, null));
    }

    /**
     * Blocks until the callable finishes. Any failure, including interruption, is rethrown as
     * IllegalStateException with a fixed message.
     */
    public void runOnExecutor(Callable callable) {
        // get() waits for the task, so an exception thrown in call() arrives wrapped in
        // ExecutionException and becomes the cause of the IllegalStateException.
        try {
            ((ExecutorService) executor).submit(callable).get();
        } catch (Exception exception) {
            throw new IllegalStateException("No se pudo acceder al indice local de descargas", exception);
        }
    }
}
