/*
 * Every kind gets the same padding, so kind only tells instances apart. Each dispatch overwrites
 * all four paddings of v, which replaces any padding set in the layout.
 */
package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Pads an edge-to-edge root by the system bars so its content stays clear of them.
 * kind 23 is the stream player, 3 the consent screen, 25 the Bible reader, 20 the dictionary,
 * 6 the images home and 1 the image viewer.
 */
public class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsPaddingListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        v.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // Returned unchanged, so child views can still apply the insets.
        return insets;
    }
}
