package unnamed;

import android.view.Window;

/** The devotional list's bar controller under its API 30-34 name. */
public final class SystemBarsControllerApi30 extends SystemBarsController {
    public SystemBarsControllerApi30(Window window, DecorViewHelper view) {
        super(window, view);
    }
}
