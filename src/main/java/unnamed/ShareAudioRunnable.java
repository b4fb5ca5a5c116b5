/*
 * Runs the two stages of sharing a devotional's audio file from DevocionalesDetalleActivity. Any
 * action other than 0 copies the file into the cache directory and posts a new action-0 runnable
 * carrying the copy onto the activity's main handler; if copying throws, it posts a
 * DetalleRunnable instead. Action 0 restores the share controls and, if the copy is a non-empty
 * file, opens a share chooser for it.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import biblia.cristiana.audio.R;

import com.privovan.reflexiones.DevocionalesDetalleActivity;

import java.io.File;
import java.io.IOException;

public final class ShareAudioRunnable implements Runnable {
    public final int action;
    public final DevocionalesDetalleActivity activity;
    public final File file;
    public final Devotional track;

    public ShareAudioRunnable(DevocionalesDetalleActivity devocionalesDetalleActivity, File file, Devotional devotional, int i) {
        this.action = i;
        this.activity = devocionalesDetalleActivity;
        this.file = file;
        this.track = devotional;
    }

    public final void run() {
        Devotional devotional = this.track;
        DevocionalesDetalleActivity devocionalesDetalleActivity = this.activity;
        switch (action) {
            case 0:
                // Nothing is touched once the activity is no longer alive. Otherwise the busy flag
                // and the controls are reset before any outcome is shown.
                if (devocionalesDetalleActivity.isAlive()) {
                    devocionalesDetalleActivity.shareBusy = false;
                    devocionalesDetalleActivity.shareButton.setEnabled(true);
                    devocionalesDetalleActivity.loadingBar.setVisibility(View.GONE);
                    devocionalesDetalleActivity.statusView.setVisibility(View.GONE);
                    // A missing or empty copy is reported as a share error and is not sent.
                    if (!devocionalesDetalleActivity.isAlive() || !file.isFile() || file.length() <= 0) {
                        devocionalesDetalleActivity.showShareAudioError();
                        return;
                    }
                    try {
                        // The content URI comes from FileProvider using the package name plus
                        // ".fileprovider" as the authority. That authority must match the provider
                        // declared for the app, or getUriForFile throws an
                        // IllegalArgumentException, which is caught below.
                        Uri uri = FileProvider.getUriForFile(devocionalesDetalleActivity, devocionalesDetalleActivity.getPackageName() + ".fileprovider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND).setType(DevotionalUtils.getMimeType(devotional)).putExtra(Intent.EXTRA_STREAM, uri).putExtra(Intent.EXTRA_TITLE, devotional.title).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        // Setting ClipData alongside EXTRA_STREAM lets
                        // FLAG_GRANT_READ_URI_PERMISSION carry over to the app picked from the
                        // chooser.
                        intent.setClipData(ClipData.newRawUri("audio", uri));
                        // When no app handles ACTION_SEND for this MIME type, a toast is shown
                        // instead of the chooser.
                        if (intent.resolveActivity(devocionalesDetalleActivity.getPackageManager()) == null) {
                            Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_share_app, Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            devocionalesDetalleActivity.startActivity(Intent.createChooser(intent, devocionalesDetalleActivity.getString(R.string.devocionales_share)));
                            return;
                        }
                    } catch (ActivityNotFoundException | IllegalArgumentException | SecurityException unused) {
                        Toast.makeText(devocionalesDetalleActivity, R.string.devocionales_no_share_app, Toast.LENGTH_LONG).show();
                        return;
                    }
                } else {
                    return;
                }
            default:
                Handler handler = devocionalesDetalleActivity.mainHandler;
                try {
                    // The copy is handed back through the main handler, so the UI work in action 0
                    // runs on that handler's thread.
                    handler.post(new ShareAudioRunnable(devocionalesDetalleActivity, DevotionalUtils.copyToShareFile(file, devotional, devocionalesDetalleActivity.getCacheDir()), devotional, 0));
                    return;
                } catch (IOException | RuntimeException unused2) {
                    handler.post(new DetalleRunnable(devocionalesDetalleActivity, 1));
                    return;
                }
        }
    }
}
