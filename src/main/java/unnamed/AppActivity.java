package unnamed;

import androidx.fragment.app.FragmentManager;

/**
 * Base of the audio screens (home, splash screens, verse of the day).
 */
public class AppActivity extends HostActivity {
    public boolean initialized;
    public int startMode;

    public final FragmentManager fragmentNavigator() {
        return getSupportFragmentManager();
    }
}
