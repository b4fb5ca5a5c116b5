/*
 * Handles bottom-navigation taps and saved-row actions for DevocionalesGuardadosActivity, and
 * every action first checks isAlive. The home and devotionals items start their screen and finish
 * this one. The detail item only shows a toast, and the saved item is accepted without navigating.
 * Opening a saved row copies the episode's fields into intent extras, and deleting one queues a
 * DeleteSavedTask on the activity's ioExecutor.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.google.android.material.navigation.NavigationBarView;
import com.privovan.MainActivity;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesDetalleActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;

public final class BottomNavListener implements NavigationBarView.OnItemSelectedListener {
    public final DevocionalesGuardadosActivity activity;

    public BottomNavListener(DevocionalesGuardadosActivity devocionalesGuardadosActivity) {
        this.activity = devocionalesGuardadosActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem menuItem) {
        // Returning true lets the navigation bar mark the item as selected; returning false leaves
        // the selection as it was.
        int itemId = menuItem.getItemId();
        DevocionalesGuardadosActivity devocionalesGuardadosActivity = this.activity;
        if (itemId == R.id.devocionales_nav_inicio) {
            // If the activity is no longer alive, control falls through to the final return true
            // without navigating.
            if (devocionalesGuardadosActivity.isAlive()) {
                // CLEAR_TOP with SINGLE_TOP brings back an existing MainActivity and removes the
                // activities above it, instead of stacking a new copy.
                devocionalesGuardadosActivity.startActivity(new Intent(devocionalesGuardadosActivity, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                devocionalesGuardadosActivity.finish();
                return true;
            }
        } else if (itemId == R.id.devocionales_nav_devocionales) {
            if (devocionalesGuardadosActivity.isAlive()) {
                devocionalesGuardadosActivity.startActivity(new Intent(devocionalesGuardadosActivity, DevocionalesActivity.class));
                devocionalesGuardadosActivity.finish();
                return true;
            }
        } else if (itemId == R.id.devocionales_nav_detalle) {
            // The detail tab needs a chosen episode, so it shows a hint and returns false so that
            // the tab is not selected.
            Toast.makeText(devocionalesGuardadosActivity, R.string.devocionales_select_episode, Toast.LENGTH_SHORT).show();
            return false;
        } else if (itemId != R.id.devocionales_nav_guardados) {
            return false;
        }
        return true;
    }

    /** A saved row was tapped: its detail opens and plays the saved file. */
    public void onOpenSaved(Devotional episode) {
        if (!activity.isAlive()) {
            return;
        }
        // Eleven episode fields travel to the detail screen as extras under episode_* keys.
        activity.startActivity(new Intent(activity, DevocionalesDetalleActivity.class)
                .putExtra("episode_id", episode.id)
                .putExtra("episode_title", episode.title)
                .putExtra("episode_channel", episode.channel)
                .putExtra("episode_channel_slug", episode.channelSlug)
                .putExtra("episode_date", episode.date)
                .putExtra("episode_audio_url", episode.audioUrl)
                .putExtra("episode_audio_type", episode.audioType)
                .putExtra("episode_image_url", episode.imageUrl)
                .putExtra("episode_description", episode.description)
                .putExtra("episode_views", episode.views)
                .putExtra("episode_amen", episode.amen));
    }

    /** The delete button of a saved row was tapped. */
    public void onDeleteSaved(Devotional episode) {
        // Deletion runs on the activity's ioExecutor and is skipped when there is no executor.
        if (activity.isAlive() && activity.ioExecutor != null) {
            activity.ioExecutor.execute(new DeleteSavedTask(activity, episode.id));
        }
    }
}
