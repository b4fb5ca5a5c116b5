/*
 * Updates a splash screen's progress views from recovery events; on the final event it hides them
 * and moves the splash on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.NowSplashAudio;
import com.privovan.InicioNuevo;
import com.privovan.MainActivity;

/**
 * The splash screen's view of the download-index recovery: shows its progress while it scans, then
 * hides it and lets the splash go on to the ads and the next screen. NowSplashAudio, which has no
 * navigation of its own, goes on to the audio home.
 */
public final class DownloadRecoveryTask implements DownloadRecovery.Callback {
    /**
     * Typed as Activity so one class serves both splash types; the concrete type is checked again
     * on the final event.
     */
    public final Activity activity;
    public final LinearLayout container;
    public final ProgressBar progress;
    public final TextView status;

    public DownloadRecoveryTask(InicioNuevo activity, LinearLayout container, ProgressBar progress, TextView status) {
        this.activity = activity;
        this.container = container;
        this.progress = progress;
        this.status = status;
    }

    public DownloadRecoveryTask(NowSplashAudio activity, LinearLayout container, ProgressBar progress, TextView status, NowSplashAudio next) {
        this.activity = activity;
        this.container = container;
        this.progress = progress;
        this.status = status;
    }

    @Override
    public void onRecoveryEvent(Object event, boolean isFinal) {
        // A progress event shows the container and sets the bar. With 40 of 120 files scanned, the
        // bar reads 40 of a maximum of 120 and the text formats those two numbers.
        if (event instanceof RecoveryProgress) {
            RecoveryProgress p = (RecoveryProgress) event;
            container.setVisibility(View.VISIBLE);
            progress.setMax(p.total);
            progress.setProgress(p.scanned);
            status.setText(activity.getString(R.string.download_recovery_progress, p.scanned, p.total));
        }
        // An event can be both progress and final; then it is shown and hidden in the same call.
        if (isFinal) {
            container.setVisibility(View.GONE);
            // InicioNuevo goes on to its ad loading. Any other activity opens MainActivity and
            // finishes itself, so Back does not return to the splash.
            if (activity instanceof InicioNuevo) {
                ((InicioNuevo) activity).startAdLoading();
            } else {
                activity.startActivity(new Intent(activity, MainActivity.class));
                activity.finish();
            }
        }
    }
}
