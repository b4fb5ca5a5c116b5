// Stand-in for the Google ads SDK (never serves an ad): the banner view the app puts in its ad container. It holds the size to load, the loaded
// ad (never, here) and the handle of the pending load.
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public final class BannerView extends FrameLayout {
    public BannerAdHandle ad;
    public BannerSize adSize;
    public AdLoadHandle loadHandle;

    public BannerView(Context context) {
        super(context);
    }

    public void cancelPendingLoad() {
        if (loadHandle != null) {
            loadHandle.cancel();
            loadHandle = null;
        }
    }

    public void updateLayout() {
        requestLayout();
    }
}
