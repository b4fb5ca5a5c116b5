/*
 * One class runs both halves of the save. The kind 0 instance does the blocking download and
 * builds a kind 1 instance, carrying the outcome in saved, which it posts to the activity's main
 * handler. The kind 1 instance then clears the busy flag, updates the save button and shows or
 * hides the error status.
 */
package unnamed;

import android.view.View;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

import java.io.File;

/**
 * Kind 0: downloads the episode's audio into the saved devotionals (AudioFileCache) on the io
 * executor; kind 1, posted back to the main thread, shows the outcome on the save button.
 */
public final class SaveDevotionalTask implements Runnable {
    public final DevocionalesDetalleActivity activity;
    public final Devotional episode;
    public final int kind;
    public boolean saved;

    public SaveDevotionalTask(DevocionalesDetalleActivity activity, Devotional episode, int kind) {
        this.activity = activity;
        this.episode = episode;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // saved starts out false, so a null cache posts a failure without attempting anything.
            SaveDevotionalTask result = new SaveDevotionalTask(activity, episode, 1);
            AudioFileCache cache = activity.audioCache;
            try {
                if (cache != null) {
                    File target = cache.targetFile(episode.id);
                    DevotionalUtils.download(episode.audioUrl, target);
                    cache.save(episode, target);
                    result.saved = true;
                }
            } catch (Exception e) {
                // Any exception from the download or the cache save is reported as a failure
                // instead of escaping the executor.
                result.saved = false;
            }
            // A result is posted on both the success and the failure path.
            activity.mainHandler.post(result);
            return;
        }
        // If the activity is gone by the time this runs, the result is dropped without touching
        // views, so saveBusy is left unchanged.
        if (!activity.isAlive()) {
            return;
        }
        activity.saveBusy = false;
        activity.updateSaveButton(saved);
        if (saved) {
            activity.statusView.setVisibility(View.GONE);
        } else {
            activity.statusView.setText(R.string.devocionales_save_error);
            activity.statusView.setVisibility(View.VISIBLE);
        }
    }
}
