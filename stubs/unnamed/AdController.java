package unnamed;

import android.content.Context;

/**
 * Stand-in for the ads SDK's interstitial controller used by the image viewer. A load request is
 * remembered but no ad is ever served, so isLoaded stays false.
 */
public final class AdController {
    public static final AdController DEFAULT = new AdController();

    public boolean isLoaded;
    public Context context;

    public void load(Context context) {
        this.context = context;
    }

    public void release() {
        context = null;
        isLoaded = false;
    }
}
