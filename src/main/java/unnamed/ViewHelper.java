package unnamed;

import android.view.View;

public final class ViewHelper {
    private ViewHelper() {
    }

    public static void refreshState(View view) {
        view.refreshDrawableState();
    }
}
