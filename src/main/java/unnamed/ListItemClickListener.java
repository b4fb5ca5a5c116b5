/*
 * Handles taps on the drawer list of MainActivity. Every tap closes the drawer from the start
 * edge, and only position 0 shows a new HomeFragment. The owner is cast to MainActivity whatever
 * kind holds.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.core.view.GravityCompat;

import com.privovan.MainActivity;

/**
 * Kind 1: a tap on the audio home's drawer menu. Its one entry is home: close the drawer and go
 * back to the home screen.
 */
public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final int kind;
    public final Object owner;

    public ListItemClickListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainActivity activity = (MainActivity) owner;
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        if (position == 0) {
            activity.showFragment(new HomeFragment());
        }
    }
}
