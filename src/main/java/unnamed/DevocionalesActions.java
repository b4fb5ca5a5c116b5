/*
 * One object fills three callback roles for DevocionalesActivity. As a ListSource it opens a
 * tapped card's detail, as a Runnable it fetches page 1 again, and as the bottom bar listener it
 * sends each tab to its screen.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.annotation.NonNull;

import biblia.cristiana.audio.R;

import com.google.android.material.navigation.NavigationBarView;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;

/**
 * Actions of the devotional list: 0 a card tap opens its detail, 1 fetches page 1 anew,
 * 2 the bottom navigation.
 */
public final class DevocionalesActions implements ListSource, Runnable, NavigationBarView.OnItemSelectedListener {
    public final DevocionalesActivity activity;
    public final int kind;

    public DevocionalesActions(DevocionalesActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(Devotional item) {
        activity.openEpisodeDetail(item);
    }

    @Override
    public void run() {
        activity.fetchPage(1, true);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The return value tells the navigation bar whether to mark the tapped item as selected:
        // true selects it, and false keeps the current selection.
        int itemId = item.getItemId();
        if (itemId == R.id.devocionales_nav_inicio) {
            // Only an active screen starts MainActivity. CLEAR_TOP with SINGLE_TOP brings back an
            // existing MainActivity in the task instead of stacking a new one, and finish() then
            // closes this list.
            if (activity.isActive()) {
                activity.startActivity(new Intent(activity, com.privovan.MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
            }
            return true;
        } else if (itemId == R.id.devocionales_nav_devocionales) {
            // This section is already showing, so the item is just kept selected.
            return true;
        } else if (itemId == R.id.devocionales_nav_detalle) {
            // With no episode chosen yet, a toast explains why, and false keeps the current tab
            // selected.
            if (activity.selectedEpisode == null) {
                Toast.makeText(activity, R.string.devocionales_select_episode, Toast.LENGTH_SHORT).show();
                return false;
            }
            // The list stays the selected section: the detail opens above it.
            activity.openEpisodeDetail(activity.selectedEpisode);
            return false;
        } else if (itemId == R.id.devocionales_nav_guardados) {
            // Opens the saved list and closes this screen, then marks the saved tab as selected.
            activity.openAndFinish(DevocionalesGuardadosActivity.class);
            return true;
        }
        // Item ids not listed above are not selected.
        return false;
    }
}
