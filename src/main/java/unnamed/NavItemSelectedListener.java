/*
 * Handles bottom-bar taps on the devotional detail screen and casts owner to that activity. Home
 * and the devotional list are reached by launching the target with CLEAR_TOP and SINGLE_TOP and
 * then finishing the detail, but only while the activity reports itself alive. Saved devotionals
 * are opened through the activity's own openScreen.
 */
package unnamed;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;

import biblia.cristiana.audio.R;

import com.google.android.material.navigation.NavigationBarView;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesDetalleActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;

/**
 * Bottom navigation listeners, chosen by kind: 7 the devotional detail.
 */
public final class NavItemSelectedListener implements NavigationBarView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public NavItemSelectedListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        DevocionalesDetalleActivity activity = (DevocionalesDetalleActivity) owner;
        int itemId = item.getItemId();
        if (itemId == R.id.devocionales_nav_inicio) {
            // Even when the activity is not alive, the tap still counts as handled and returns
            // true.
            if (activity.isAlive()) {
                // CLEAR_TOP removes every activity above an existing MainActivity in the task, and
                // SINGLE_TOP hands the intent to that instance instead of creating a new one.
                activity.startActivity(new Intent(activity, com.privovan.MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
            }
            return true;
        } else if (itemId == R.id.devocionales_nav_devocionales) {
            if (activity.isAlive()) {
                // The list the detail was opened from comes back instead of a second list.
                activity.startActivity(new Intent(activity, DevocionalesActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                activity.finish();
            }
            return true;
        } else if (itemId == R.id.devocionales_nav_guardados) {
            activity.openScreen(DevocionalesGuardadosActivity.class);
            return true;
        }
        // The detail item needs no action, so true here lets the bar mark it selected, while any
        // unknown id returns false.
        return itemId == R.id.devocionales_nav_detalle;
    }
}
