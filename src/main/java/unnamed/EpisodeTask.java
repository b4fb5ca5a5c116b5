/*
 * The same instance runs twice: a null saved marks the first, background pass, and the stored
 * result drives the second pass on the main thread.
 */
package unnamed;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

/**
 * Kind 2: looks up on the detail's io executor whether an episode is saved, then shows it on the
 * save button from the main thread.
 */
public final class EpisodeTask implements Runnable {
    public final int episodeId;
    public final int kind;
    public final DevocionalesDetalleActivity activity;
    public Boolean saved;

    public EpisodeTask(int episodeId, int kind, DevocionalesDetalleActivity activity) {
        this.episodeId = episodeId;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (saved == null) {
            AudioFileCache cache = activity.audioCache;
            // A missing audioCache counts as not saved instead of throwing.
            saved = cache != null && cache.getCachedFile(episodeId) != null;
            activity.mainHandler.post(this);
        } else if (activity.isAlive() && !activity.saveBusy) {
            activity.updateSaveButton(saved);
        }
    }
}
