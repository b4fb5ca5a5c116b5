/*
 * Builds the bar controller for a window, using the view that a PlaybackPreferences carries.
 */
package unnamed;

import android.view.View;
import android.view.Window;

/** WindowBarsController for the view held by a PlaybackPreferences(View). */
public class WindowInsetsControllerBase extends WindowBarsController {
    public WindowInsetsControllerBase(Window window, PlaybackPreferences view) {
        // context must hold a View, or this cast throws ClassCastException.
        super(window, (View) view.context);
    }
}
