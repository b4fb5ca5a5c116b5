/*
 * Deletes the saved devotional with the given episodeId through the activity's audioCache, then
 * posts a DevocionalesTask with the result code to the UI thread.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesGuardadosActivity;

/**
 * Removes one saved devotional on the saved list's io executor, then reports it on the main
 * thread (DevocionalesTask 2 done, 3 failed).
 */
public final class DeleteSavedTask implements Runnable {
    public final DevocionalesGuardadosActivity activity;
    public final int episodeId;

    public DeleteSavedTask(DevocionalesGuardadosActivity activity, int episodeId) {
        this.activity = activity;
        this.episodeId = episodeId;
    }

    @Override
    public void run() {
        boolean deleted;
        try {
            deleted = activity.audioCache.delete(episodeId);
        } catch (RuntimeException e) {
            deleted = false;
        }
        // runOnUiThread runs the task at once when already on the main thread, and otherwise posts
        // it.
        activity.runOnUiThread(new DevocionalesTask(activity, deleted ? 2 : 3));
    }
}
