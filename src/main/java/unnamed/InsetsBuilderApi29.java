/*
 * Builds WindowInsetsCompat values on top of a platform WindowInsets.Builder. Each setter converts
 * an EdgeInsets into platform insets and passes it to the matching builder method through
 * InsetsBuilderHelper. build then applies the per-type insets from the base class, wraps the
 * platform result, and copies the overridden insets and pending state into the new compat object.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderApi29 extends InsetsBuilderBase {
    public final WindowInsets.Builder builder;

    public InsetsBuilderApi29() {
        this.builder = InsetsBuilderHelper.newBuilder();
    }

    public InsetsBuilderApi29(WindowInsetsCompat insets) {
        super(insets);
        WindowInsets wrapped = insets.toWindowInsets();
        // When the given insets cannot be turned into platform insets, the builder starts empty
        // instead of copying.
        this.builder = wrapped != null ? InsetsBuilderHelper.newBuilder(wrapped) : InsetsBuilderHelper.newBuilder();
    }

    @Override
    public void setSystemWindowInsets(EdgeInsets systemWindowInsets) {
        InsetsBuilderHelper.setSystemWindowInsets(this.builder, systemWindowInsets.toInsets());
    }

    @Override
    public void setStableInsets(EdgeInsets insets) {
        InsetsBuilderHelper.setStableInsets(this.builder, insets.toInsets());
    }

    @Override
    public void setSystemGestureInsets(EdgeInsets insets) {
        InsetsBuilderHelper.setSystemGestureInsets(this.builder, insets.toInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(EdgeInsets insets) {
        InsetsBuilderHelper.setMandatorySystemGestureInsets(this.builder, insets.toInsets());
    }

    @Override
    public void setTappableElementInsets(EdgeInsets insets) {
        InsetsBuilderHelper.setTappableElementInsets(this.builder, insets.toInsets());
    }

    @Override
    public WindowInsetsCompat build() {
        // Must run before the platform build so per-type insets kept by the base class reach the
        // builder.
        applyInsetTypes();
        WindowInsetsCompat wrapped = WindowInsetsCompat.toWindowInsetsCompat(this.builder.build(), null);
        EdgeInsets[] insetsByType = this.insetsByType;
        WindowInsetsCompatBuilder windowInsetsCompatBuilder = wrapped.mImpl;
        // The per-type array from the base class is attached as overrides, and the root window
        // insets are cleared on the new object.
        windowInsetsCompatBuilder.setOverriddenInsets(insetsByType);
        windowInsetsCompatBuilder.setRootWindowInsets(null);
        windowInsetsCompatBuilder.setPendingState(this.pendingState);
        windowInsetsCompatBuilder.setPendingExtras(this.pendingExtras);
        return wrapped;
    }
}
