/*
 * Hides or shows every system bar at once through the inherited target, using
 * WindowInsetsCompat.Type.systemBars() as the type mask.
 */
package unnamed;

import android.view.Window;

import androidx.core.view.WindowInsetsCompat;

public final class WindowBarsController30 extends WindowInsetsControllerBase {
    @Override
    public final void hideSystemBars() {
        this.target.hide(WindowInsetsCompat.Type.systemBars());
    }

    @Override
    public final void showSystemBars() {
        this.target.show(WindowInsetsCompat.Type.systemBars());
    }

    public WindowBarsController30(Window window, PlaybackPreferences playbackPreferences) {
        // The window and preferences go to the base class, and the bar methods use the target
        // inherited from it.
        super(window, playbackPreferences);
    }
}
