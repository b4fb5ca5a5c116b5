package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.privovan.versiculohoy.VersiculoHoyActivity;

public final class SystemBarsInsetsListener implements InsetsCallback {
        public final int paddingLeft;
        public final int paddingTop;
        public final int paddingRight;
        public final int paddingBottom;

        public SystemBarsInsetsListener(VersiculoHoyActivity activity, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
        }

        @Override
        public final WindowInsetsState onApplyWindowInsets(View view, WindowInsetsState windowInsets) {
            InsetsSource source = windowInsets.builder;
            EdgeInsets primaryInsets = source.getInsets(2);
            EdgeInsets secondaryInsets = source.getInsets(32);
            EdgeInsets edgeInsets = EdgeInsets.of(Math.max(primaryInsets.left, secondaryInsets.left), 0, Math.max(primaryInsets.right, secondaryInsets.right), Math.max(primaryInsets.bottom, secondaryInsets.bottom));
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLayoutParams = layoutParams instanceof ViewGroup.MarginLayoutParams ? (ViewGroup.MarginLayoutParams) layoutParams : null;
            if (marginLayoutParams == null) {
                return windowInsets;
            }
            marginLayoutParams.leftMargin = this.paddingLeft + edgeInsets.left;
            marginLayoutParams.topMargin = this.paddingTop;
            marginLayoutParams.rightMargin = this.paddingRight + edgeInsets.right;
            marginLayoutParams.bottomMargin = this.paddingBottom + edgeInsets.bottom;
            view.setLayoutParams(marginLayoutParams);
            view.setPadding(0, 0, 0, 0);
            ViewGroup viewGroup = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup != null) {
                viewGroup.setClipToPadding(true);
            }
            ViewGroup viewGroup2 = view instanceof ViewGroup ? (ViewGroup) view : null;
            if (viewGroup2 != null) {
                viewGroup2.setClipChildren(true);
            }
            view.requestLayout();
            return windowInsets;
        }
    }
