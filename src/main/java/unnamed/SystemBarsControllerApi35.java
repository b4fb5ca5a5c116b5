package unnamed;

import android.view.Window;

/** The devotional list's bar controller under its API 35+ name. */
public final class SystemBarsControllerApi35 extends SystemBarsController {
    public SystemBarsControllerApi35(Window window, DecorViewHelper view) {
        super(window, view);
    }
}
