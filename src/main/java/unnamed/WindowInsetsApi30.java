/*
 * Window insets backend that reads inset values straight from the platform WindowInsets. It
 * converts the library's type mask with InsetTypes.toPlatform and wraps each result with
 * EdgeInsets.fromInsets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

public class WindowInsetsApi30 extends PlatformWindowInsets {

    public static final WindowInsetsWrapper CONSUMED_INSETS = WindowInsetsWrapper.wrap(WindowInsets.CONSUMED, null);

    public WindowInsetsApi30(WindowInsetsWrapper windowInsetsWrapper, WindowInsets windowInsets) {
        super(windowInsetsWrapper, windowInsets);
    }

    @Override
    public void attachRootView(View view) {
    }

    @Override
    public EdgeInsets getInsetsIgnoringVisibility(int i) {
        return EdgeInsets.fromInsets(platformInsets.getInsetsIgnoringVisibility(InsetTypes.toPlatform(i)));
    }

    @Override
    public EdgeInsets getInsets(int i) {
        return EdgeInsets.fromInsets(platformInsets.getInsets(InsetTypes.toPlatform(i)));
    }
}
