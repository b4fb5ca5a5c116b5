/*
 * A window insets listener that sets one view's height to the system bars' top inset and another's
 * to their bottom inset, so the views sit under the status and navigation bars.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Sizes the views drawn behind the status bar and the navigation bar to the bars' heights.
 * kind 0 is the audio home, 1 the privacy screen; both size the views the same way.
 */
public final class BarBackgroundInsetsListener implements OnApplyWindowInsetsListener {
    public final View statusBarBackground;
    public final View navigationBarBackground;
    public final int kind;

    public BarBackgroundInsetsListener(View statusBarBackground, View navigationBarBackground, int kind) {
        this.statusBarBackground = statusBarBackground;
        this.navigationBarBackground = navigationBarBackground;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        // systemBars combines the status, navigation and caption bars into one set of insets.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        setHeight(this.statusBarBackground, bars.top);
        setHeight(this.navigationBarBackground, bars.bottom);
        // The insets are returned unconsumed, so child views still receive them.
        return insets;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
