/*
 * Built with the outcome of an image save and run on the main thread. The progress dialog is
 * closed first on every path, so it disappears even when the save failed or the activity is
 * closing. A successful save is then either shared or announced, depending on the share flag.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import biblia.cristiana.audio.R;

import com.valletra.imagenescristianas.actividades.VerImagenesActividad;

import java.io.File;

/**
 * Ends a save of the image viewer on the main thread: closes the progress dialog, then shares the
 * saved file through the chooser, or reports it saved and counts a download of the image. A null
 * file means the save failed.
 */
public final class SaveResultNotifier implements Runnable {
    public final VerImagenesActividad activity;
    public final File saved;
    public final boolean share;
    public final int position;

    public SaveResultNotifier(VerImagenesActividad activity, File saved, boolean share, int position) {
        this.activity = activity;
        this.saved = saved;
        this.share = share;
        this.position = position;
    }

    @Override
    public void run() {
        if (activity.mProgressDialog != null && activity.mProgressDialog.isShowing()) {
            activity.mProgressDialog.dismiss();
        }
        // A missing file is reported as a network error and nothing else happens.
        if (saved == null) {
            activity.showNetworkError();
            return;
        }
        // A finishing or destroyed activity gets no chooser and no toast.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (share) {
            // The authority is the package name plus .fileprovider, which must match the provider
            // the app declares, or getUriForFile fails.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", saved);
            // The read grant lets the chosen app open the content URI without needing its own
            // storage permission.
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("image/*")
                    .putExtra(Intent.EXTRA_STREAM, uri)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.cristiana_img_share_title)));
        } else {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.cristiana_img_saved, saved.getName()), Toast.LENGTH_SHORT).show();
            // Only a plain save counts as a download, and sharing never calls registerDownload.
            activity.registerDownload(position);
        }
    }
}
