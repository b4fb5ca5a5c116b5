/*
 * Wraps one WindowInsetsControllerCompat for a window. It offers fixed calls to set the bar icon
 * colours, hide or show the system bars, and choose how hidden bars come back.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * The system bars of a window. WindowInsetsControllerCompat already picks the platform way for
 * the running API level, so the per-level subclasses the screens name share this one body.
 */
public class WindowBarsController {
    public final WindowInsetsControllerCompat target;

    public WindowBarsController(Window window, View view) {
        // Built once per instance; every call below goes to this same controller.
        this.target = new WindowInsetsControllerCompat(window, view);
    }

    // The bar backgrounds are the dark theme colour, so the bar icons stay light.
    public void applyStatusBars() {
        this.target.setAppearanceLightStatusBars(false);
    }

    public void applyNavigationBars() {
        // false asks for light navigation bar icons, matching the status bars.
        this.target.setAppearanceLightNavigationBars(false);
    }

    public void hideSystemBars() {
        // systemBars covers the status and navigation bars together.
        this.target.hide(WindowInsetsCompat.Type.systemBars());
    }

    public void showSystemBars() {
        this.target.show(WindowInsetsCompat.Type.systemBars());
    }

    /** Hidden bars come back for a moment on a swipe from the edge. */
    public void setTransientBarsBehavior() {
        this.target.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
