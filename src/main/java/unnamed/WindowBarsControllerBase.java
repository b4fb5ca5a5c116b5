package unnamed;

import android.view.Window;

/** The window bar controller under its below API 30 name. */
public final class WindowBarsControllerBase extends WindowInsetsControllerBase {
    public WindowBarsControllerBase(Window window, PlaybackPreferences view) {
        super(window, view);
    }
}
