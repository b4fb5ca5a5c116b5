/*
 * Handles clicks on a devotional detail screen, and the action code picks one of four behaviours.
 * Action 0 toggles or loads audio playback, 1 sends an "amen" event for the episode, 2 starts
 * saving the episode's audio, and any other value shares the audio. Every branch first needs a
 * live activity and a loaded episode. Branches 1, 2 and the share branch also refuse to start
 * while their busy flag is set. State is read from and written to the activity's public fields,
 * and the network, save and share work is queued on executors so the click returns at once.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

public final class DevocionalClickHandler implements View.OnClickListener {
    /**
     * Picks the branch in onClick: 0, 1, 2, or any other value for share.
     */
    public final int action;
    public final DevocionalesDetalleActivity activity;

    public DevocionalClickHandler(DevocionalesDetalleActivity devocionalesDetalleActivity, int action) {
        this.action = action;
        this.activity = devocionalesDetalleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        File fileFor;
        DevocionalesDetalleActivity devocionalesDetalleActivity = this.activity;
        switch (action) {
            case 0:
                if (devocionalesDetalleActivity.isAlive() && devocionalesDetalleActivity.episode != null) {
                    String resolveAudioPath = devocionalesDetalleActivity.resolveAudioPath(devocionalesDetalleActivity.episode);
                    if (TextUtils.isEmpty(resolveAudioPath) || (!resolveAudioPath.startsWith("https://") && !new File(resolveAudioPath).isFile())) {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_audio, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (devocionalesDetalleActivity.playerPrepared && devocionalesDetalleActivity.mediaPlayer != null) {
                        if (devocionalesDetalleActivity.isAudioPlaying()) {
                            devocionalesDetalleActivity.pauseAudio();
                            return;
                        } else {
                            devocionalesDetalleActivity.startAudio();
                            return;
                        }
                    } else if (devocionalesDetalleActivity.audioLoaded) {
                        devocionalesDetalleActivity.audioLoaded = false;
                        devocionalesDetalleActivity.loadAudio(devocionalesDetalleActivity.resolveAudioPath(devocionalesDetalleActivity.episode));
                        return;
                    } else {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_audio_not_ready, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Reached when the activity is gone or no episode is loaded.
                Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_audio, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                if (devocionalesDetalleActivity.isAlive() && devocionalesDetalleActivity.episode != null && !devocionalesDetalleActivity.amenBusy) {
                    int episodeId = devocionalesDetalleActivity.episode.id;
                    // If the flag amen_<id> is already set (for example amen_42 for episode 42),
                    // an informational dialog is shown and nothing is sent.
                    if (devocionalesDetalleActivity.getApplicationContext().getSharedPreferences("devocionales_local", Context.MODE_PRIVATE).getBoolean("amen_" + episodeId, false)) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(devocionalesDetalleActivity);
                        alertDialogBuilder.setTitle(R.string.devocionales_amen_already_title);
                        alertDialogBuilder.setMessage(R.string.devocionales_amen_already_message);
                        alertDialogBuilder.setPositiveButton(R.string.devocionales_accept, null);
                        alertDialogBuilder.show();
                        return;
                    }
                    // amenBusy is set and the button disabled before the request is queued, which
                    // blocks repeated taps. This handler does not reset either of them.
                    devocionalesDetalleActivity.amenBusy = true;
                    devocionalesDetalleActivity.amenButton.setEnabled(false);
                    ReflectionApiHolder reflectionApiHolder = devocionalesDetalleActivity.devotionalApi;
                    int amenEpisodeId = devocionalesDetalleActivity.episode.id;
                    SharedPreferences sharedPreferences = devocionalesDetalleActivity.getApplicationContext().getSharedPreferences("devocionales_local", Context.MODE_PRIVATE);
                    // A device id is kept in the same preferences. A missing or blank value is
                    // replaced by a random UUID and stored, so later requests reuse it.
                    String string = sharedPreferences.getString("device_id", "");
                    if (string == null || string.trim().isEmpty()) {
                        string = UUID.randomUUID().toString();
                        sharedPreferences.edit().putString("device_id", string).apply();
                    }
                    ResultCallback resultCallback = new ResultCallback(13, devocionalesDetalleActivity);
                    // The event is posted only for positive episode ids. It runs on the holder's
                    // primary executor, and the callback receives the result.
                    if (amenEpisodeId > 0) {
                        ((ExecutorService) reflectionApiHolder.primary).execute(new EventPostTask(reflectionApiHolder, amenEpisodeId, "amen", string, resultCallback));
                        return;
                    }
                    return;
                }
                return;
            case 2:
                if (devocionalesDetalleActivity.isAlive() && devocionalesDetalleActivity.episode != null && !devocionalesDetalleActivity.saveBusy) {
                    // Saving needs a remote audioUrl; a cached file alone is not enough in this
                    // branch.
                    if (TextUtils.isEmpty(devocionalesDetalleActivity.episode.audioUrl)) {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_audio, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The busy flag, button state and status text are set before the task is
                    // queued, so the loading state shows at once.
                    devocionalesDetalleActivity.saveBusy = true;
                    devocionalesDetalleActivity.updateSaveButton(false);
                    devocionalesDetalleActivity.statusView.setText(R.string.devocionales_save_loading);
                    devocionalesDetalleActivity.statusView.setVisibility(View.VISIBLE);
                    devocionalesDetalleActivity.ioExecutor.execute(new SaveDevotionalTask(devocionalesDetalleActivity, devocionalesDetalleActivity.episode, 0));
                    return;
                }
                return;
            default:
                if (devocionalesDetalleActivity.isAlive() && devocionalesDetalleActivity.episode != null && !devocionalesDetalleActivity.shareBusy) {
                    AudioFileCache audioFileCache = devocionalesDetalleActivity.audioCache;
                    if (audioFileCache == null) {
                        fileFor = null;
                    } else {
                        // Without a cache, fileFor stays null and the share task receives only the
                        // episode.
                        fileFor = audioFileCache.getCachedFile(devocionalesDetalleActivity.episode.id);
                    }
                    // Sharing is refused only when there is neither a cached file nor an audio
                    // URL.
                    if (fileFor == null && TextUtils.isEmpty(devocionalesDetalleActivity.episode.audioUrl)) {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_audio, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    ExecutorService executorService = devocionalesDetalleActivity.backgroundExecutor;
                    // A missing or shut-down executor is reported with the same no-audio toast,
                    // before any busy state is set.
                    if (executorService != null && !executorService.isShutdown()) {
                        devocionalesDetalleActivity.shareBusy = true;
                        devocionalesDetalleActivity.shareButton.setEnabled(false);
                        devocionalesDetalleActivity.loadingBar.setVisibility(View.VISIBLE);
                        devocionalesDetalleActivity.statusView.setText(R.string.devocionales_share_audio_loading);
                        devocionalesDetalleActivity.statusView.setVisibility(View.VISIBLE);
                        // execute throws a RuntimeException (RejectedExecutionException) if the
                        // executor rejects the task. The catch then shows the share error instead
                        // of letting the click fail.
                        try {
                            devocionalesDetalleActivity.backgroundExecutor.execute(new ShareAudioRunnable(devocionalesDetalleActivity, fileFor, devocionalesDetalleActivity.episode, 1));
                            return;
                        } catch (RuntimeException e) {
                            devocionalesDetalleActivity.showShareAudioError();
                            return;
                        }
                    } else {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_audio, Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                return;
        }
    }
}
