/*
 * Applies window insets to a view in one of two modes, fixed at construction by the padding flag.
 * Margin mode takes, per side, the larger of the navigation-bar and mandatory-gesture insets, adds
 * them to the stored base margins, clears padding and turns on clipping. Padding mode adds the
 * safe-area insets from VersiculoHoyActivity to the stored base padding. Both modes start from the
 * stored values each time, so repeated inset dispatches never stack.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.privovan.versiculohoy.VersiculoHoyActivity;

/**
 * The verse screen's insets: the 5-argument form keeps the ad container clear of the navigation bar
 * and gesture area by its margins; the 7-argument form pads a view by the system bars.
 */
public final class SystemBarsInsetsListener implements OnApplyWindowInsetsListener {
        /**
         * In the 5-argument form these four values are base margins, not padding.
         */
        public final int paddingLeft;
        public final int paddingTop;
        public final int paddingRight;
        public final int paddingBottom;
        public final boolean padding;
        public final boolean leftRight;
        public final boolean applyBottom;

        /**
         * Selects margin mode; leftRight and applyBottom play no part there and are set to false.
         */
        public SystemBarsInsetsListener(VersiculoHoyActivity activity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            this.padding = false;
            this.leftRight = false;
            this.applyBottom = false;
        }

        /** Padding = the view's own padding + the system bars (left/right only with leftRight, bottom only with applyBottom). */
        public SystemBarsInsetsListener(VersiculoHoyActivity activity, int paddingLeft, int paddingTop, boolean leftRight, int paddingRight, int paddingBottom, boolean applyBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
            this.padding = true;
            this.leftRight = leftRight;
            this.applyBottom = applyBottom;
        }

        @Override
        public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
            // Padding example: a base top of 8 and a safe-area top of 63 give a top padding of 71.
            // The sides and bottom get insets only when their flags are set, and the insets are
            // returned unconsumed.
            if (padding) {
                Insets bars = VersiculoHoyActivity.safeAreaInsets(windowInsets);
                view.setPadding(paddingLeft + (leftRight ? bars.left : 0), paddingTop + bars.top,
                        paddingRight + (leftRight ? bars.right : 0), paddingBottom + (applyBottom ? bars.bottom : 0));
                return windowInsets;
            }
            WindowInsetsCompat source = windowInsets;
            Insets primaryInsets = source.getInsets(WindowInsetsCompat.Type.navigationBars());
            Insets secondaryInsets = source.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures());
            // Takes the maximum per side, with top fixed at 0: a navigation bottom of 0 and a
            // gesture bottom of 48 give 48, while a navigation bottom of 126 and a gesture bottom
            // of 0 give 126.
            Insets edgeInsets = Insets.of(Math.max(primaryInsets.left, secondaryInsets.left), 0, Math.max(primaryInsets.right, secondaryInsets.right), Math.max(primaryInsets.bottom, secondaryInsets.bottom));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            // A view whose params have no margins is left untouched, and the insets still pass on.
            if (marginLayoutParams == null) {
                return windowInsets;
            }
            marginLayoutParams.leftMargin = this.paddingLeft + edgeInsets.left;
            // The top margin never takes an inset; only the left, right and bottom margins move
            // away from the bars.
            marginLayoutParams.topMargin = this.paddingTop;
            marginLayoutParams.rightMargin = this.paddingRight + edgeInsets.right;
            marginLayoutParams.bottomMargin = this.paddingBottom + edgeInsets.bottom;
            view.setLayoutParams(marginLayoutParams);
            // Padding is cleared so only the margins keep the content off the bars; clipping then
            // keeps children inside the view's bounds.
            view.setPadding(0, 0, 0, 0);
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup != null) {
                viewGroup.setClipToPadding(true);
            }
            ViewGroup viewGroup2 = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup2 != null) {
                viewGroup2.setClipChildren(true);
            }
            // Margin changes take effect only on the next layout pass, which is why a layout is
            // requested.
            view.requestLayout();
            return windowInsets;
        }
    }
