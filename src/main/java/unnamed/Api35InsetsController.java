package unnamed;

import android.view.Window;

/** The Bible screens' bar controller under its API 35+ name. */
public final class Api35InsetsController extends InsetsController {
    public Api35InsetsController(Window window, ViewCompatHelper view) {
        super(window, view);
    }
}
