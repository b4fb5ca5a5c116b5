package unnamed;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of every screen: AppCompatActivity under the shorter names the screens call.
 */
public class HostActivity extends AppCompatActivity {

    public final OnBackPressedDispatcher backDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final OnBackPressedDispatcher getBackDispatcher() {
        return getOnBackPressedDispatcher();
    }

    public final void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public final ActionBar toolbarActions() {
        return getSupportActionBar();
    }

    public final androidx.fragment.app.FragmentManager getFragmentManagerCompat() {
        return getSupportFragmentManager();
    }

    /** Toolbar Up; screens override it. */
    public boolean navigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public boolean onSupportNavigateUp() {
        return navigateUp();
    }
}
