package unnamed;

import android.view.Window;

/** The Bible screens' bar controller under its API 30-34 name. */
public final class Api30InsetsController extends InsetsController {
    public Api30InsetsController(Window window, ViewCompatHelper view) {
        super(window, view);
    }
}
