/*
 * Starts the download-index recovery unless it has already completed. Every caller's callback is
 * queued under a shared lock, so concurrent callers join one scan.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Starts the one-time rebuild of the downloads index from the mp3 files already in the app's folder
 * (BackgroundInitTask kind 2) and reports its events to the splash screen's callback.
 */
public final class DownloadRecovery {
    public interface Callback {
        /** event: a RecoveryProgress, a RecoveryComplete, a TaggedPayload (failure), or null when it ran before. */
        void onRecoveryEvent(Object event, boolean isFinal);
    }

    private DownloadRecovery() {
    }

    public static void start(Activity activity, Callback callback) {
        Context context = activity.getApplicationContext();
        // The completion flag lives in the local_download_recovery preferences. Once it is true,
        // the callback gets a null event with isFinal true right away.
        if (context.getSharedPreferences("local_download_recovery", Context.MODE_PRIVATE).getBoolean("room_recovery_v1_complete", false)) {
            callback.onRecoveryEvent(null, true);
            return;
        }
        synchronized (LocalDownloadRecovery.lock) {
            LocalDownloadRecovery.callbacks.add(callback);
            // A caller that arrives while the scan runs only adds its callback and starts no
            // thread.
            if (LocalDownloadRecovery.running) {
                return;
            }
            LocalDownloadRecovery.running = true;
        }
        new Thread(new BackgroundInitTask(context, 2)).start();
    }
}
