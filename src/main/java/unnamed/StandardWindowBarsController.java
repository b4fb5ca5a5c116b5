package unnamed;

import android.view.Window;

/** The window bar controller under its API 30-34 name. */
public final class StandardWindowBarsController extends WindowInsetsControllerBase {
    public StandardWindowBarsController(Window window, PlaybackPreferences view) {
        super(window, view);
    }
}
