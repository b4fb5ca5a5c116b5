package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.InicioNuevo;

/**
 * The splash screen's view of the download-index recovery: shows its progress while it scans, then
 * hides it and lets the splash go on to the ads and the next screen.
 */
public final class DownloadRecoveryTask implements DownloadRecovery.Callback {
    public final InicioNuevo activity;
    public final LinearLayout container;
    public final ProgressBar progress;
    public final TextView status;

    public DownloadRecoveryTask(InicioNuevo activity, LinearLayout container, ProgressBar progress, TextView status) {
        this.activity = activity;
        this.container = container;
        this.progress = progress;
        this.status = status;
    }

    @Override
    public void onRecoveryEvent(Object event, boolean isFinal) {
        if (event instanceof RecoveryProgress) {
            RecoveryProgress p = (RecoveryProgress) event;
            container.setVisibility(View.VISIBLE);
            progress.setMax(p.total);
            progress.setProgress(p.scanned);
            status.setText(activity.getString(R.string.download_recovery_progress, p.scanned, p.total));
        }
        if (isFinal) {
            container.setVisibility(View.GONE);
            activity.startAdLoading();
        }
    }
}
