/*
 * Listens for back stack changes and shows MainActivity's back button only when more than one
 * entry is stacked.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.privovan.MainActivity;

/**
 * Shows the toolbar back button while a screen lies above home on the back stack.
 */
public final class BackStackWatcher implements FragmentManager.OnBackStackChangedListener {
    public final MainActivity activity;

    public BackStackWatcher(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() {
        int count = activity.getSupportFragmentManager().getBackStackEntryCount();
        // A single entry is home, so a count of 1 hides the button; INVISIBLE keeps its space in
        // the toolbar.
        activity.backButton.setVisibility(count > 1 ? View.VISIBLE : View.INVISIBLE);
    }
}
