/*
 * A single static method that installs an insets listener on root.
 */
package unnamed;

import android.view.View;
import android.view.Window;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** The devotional screens' insets set-up. */
public class InsetsHelper {

    /**
     * Keeps the content clear of the status bar and the bottom navigation clear of the
     * navigation bar.
     */
    public static void applyInsets(Window window, View root, View content, View bottomNav, View bottomNavContainer) {
        // The listener stays on root and runs again on every insets dispatch, such as a rotation,
        // so the padding follows the bars.
        ViewCompat.setOnApplyWindowInsetsListener(root, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Keeps content's bottom padding and bottomNavContainer's top padding, so each view
            // reserves only its own edges.
            content.setPadding(bars.left, bars.top, bars.right, content.getPaddingBottom());
            bottomNavContainer.setPadding(bars.left, bottomNavContainer.getPaddingTop(), bars.right, bars.bottom);
            // Returned without consuming, so child views still receive the insets.
            return insets;
        });
    }
}
