// Stand-in for the Google ads SDK (never serves an ad): the view a banner ad draws in, sized to the ad.
package ads_mobile_sdk;

import android.content.Context;
import android.widget.FrameLayout;

import unnamed.BannerSize;

public final class o53 extends FrameLayout {
    public BannerSize size;

    public o53(Context context) {
        super(context);
    }

    public void a(BannerSize size) {
        this.size = size;
        requestLayout();
    }
}
