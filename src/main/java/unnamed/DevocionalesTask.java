/*
 * Runnable that branches on an operation code. Code 0 reads all entries from the activity's
 * audioCache and hands the list to the UI thread in an InterstitialTimeout; a RuntimeException
 * there posts code 1 instead. Codes 1, 2 and every other value change views or show toasts, and
 * only do so while activity.isAlive() is true.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesGuardadosActivity;

import java.util.ArrayList;

/**
 * Runs one of several operations for the {@link DevocionalesGuardadosActivity}, selected by
 * {@code operation}: loading saved devocionales, showing a load error, refreshing after a
 * delete, or showing a delete error.
 */
public final class DevocionalesTask implements Runnable {

    public final int operation;
    public final DevocionalesGuardadosActivity activity;

    public DevocionalesTask(DevocionalesGuardadosActivity activity, int operation) {
        this.operation = operation;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (operation) {
            case 0:
                try {
                    ArrayList savedDevocionales = activity.audioCache.getAll();
                    activity.runOnUiThread(new InterstitialTimeout(
                            activity,
                            18,
                            savedDevocionales));
                } catch (RuntimeException e) {
                    // A RuntimeException from getAll becomes a code 1 task, which shows the error
                    // state on the UI thread.
                    activity.runOnUiThread(new DevocionalesTask(activity, 1));
                }
                break;
            case 1:
                // Does nothing unless activity.isAlive() returns true.
                if (activity.isAlive()) {
                    activity.loadStarted = false;
                    activity.loadingView.setVisibility(View.GONE);
                    activity.emptyMessageView.setText(R.string.devocionales_saved_error);
                    activity.emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (activity.isAlive()) {
                    Toast.makeText(activity, R.string.devocionales_deleted, Toast.LENGTH_SHORT).show();
                    // Clears loadStarted before calling loadSavedEpisodes, so the reload starts
                    // with the flag reset.
                    activity.loadStarted = false;
                    activity.loadSavedEpisodes();
                }
                break;
            // Any code other than 0, 1 and 2, negative ones included, shows the long delete error
            // toast.
            default:
                if (activity.isAlive()) {
                    Toast.makeText(activity, R.string.devocionales_delete_error, Toast.LENGTH_LONG).show();
                }
                break;
        }

    }
}
