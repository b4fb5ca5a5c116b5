package unnamed;

import android.view.Window;

/** The devotional list's bar controller under its below API 30 name. */
public final class LegacySystemBarsController extends SystemBarsController {
    public LegacySystemBarsController(Window window, DecorViewHelper view) {
        super(window, view);
    }
}
