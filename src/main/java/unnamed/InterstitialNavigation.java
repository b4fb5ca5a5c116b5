/*
 * Holds a pending activity launch as a Runnable. run starts the stored intent from the host only
 * when InterstitialAdManager.isUsable accepts the host, so an unusable activity makes the launch a
 * no-op.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/**
 * The navigation held back while an interstitial is prepared or shown; it runs once, when the ad
 * flow ends, if the activity is still usable.
 */
public final class InterstitialNavigation implements Runnable {
    public final InterstitialAdManager manager;
    public final Activity host;
    public final Intent intent;

    public InterstitialNavigation(InterstitialAdManager manager, Activity host, Intent intent) {
        this.manager = manager;
        this.host = host;
        this.intent = intent;
    }

    @Override
    public void run() {
        if (InterstitialAdManager.isUsable(host)) {
            host.startActivity(intent);
        }
    }
}
