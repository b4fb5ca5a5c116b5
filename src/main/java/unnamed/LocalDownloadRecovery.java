/*
 * Shared static state for recovering the download index. publishProgress relays each event to the
 * registered callbacks on the main looper, reading the callback list under lock. createEntity
 * turns a catalogue ContentItem and the mp3 file found on disk into a DownloadedChapterRow for
 * storage.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;

/**
 * State of the one-time download-index recovery (BackgroundInitTask kind 2): whether it runs, the
 * callbacks waiting for its events, and the row it writes for a recovered file.
 */
public final class LocalDownloadRecovery {
    public static final Object lock = new Object();
    public static boolean running;
    public static final ArrayList<DownloadRecovery.Callback> callbacks = new ArrayList<>();
    /**
     * The handler is bound to the main looper, so every event is delivered on the main thread
     * whichever thread publishes it.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LocalDownloadRecovery() {
    }

    /**
     * Hands the event to every waiting callback on the main thread; after a final event they are
     * dropped.
     */
    public static void publishProgress(Object event, boolean isFinal) {
        mainHandler.post(() -> {
            ArrayList<DownloadRecovery.Callback> targets;
            synchronized (lock) {
                // Callbacks are copied under the lock and called outside it. A callback can
                // therefore change the list while it runs without a
                // ConcurrentModificationException.
                targets = new ArrayList<>(callbacks);
                if (isFinal) {
                    // Clearing happens in the same locked step as the copy, so callbacks
                    // registered afterwards are not called for this final event.
                    callbacks.clear();
                }
            }
            for (DownloadRecovery.Callback callback : targets) {
                callback.onRecoveryEvent(event, isFinal);
            }
        });
    }

    public static DownloadedChapterRow createEntity(Context context, ContentItem item, File mp3) {
        DownloadedChapterRow row = new DownloadedChapterRow();
        row.itemId = item.id;
        row.itemName = item.title;
        row.itemDescription = item.subtitle;
        row.downloadName = item.fileName;
        // The row points at the absolute path of the mp3 that was found, not at the catalogue url.
        row.itemFile = mp3.getAbsolutePath();
        row.itemImage = item.thumbnail;
        row.duration = item.duration;
        row.lyricsFile = item.chapterFilePath;
        row.categoryId = item.categoryId;
        row.categoryName = item.categoryName;
        row.categoryImage = item.categoryImage;
        return row;
    }
}
