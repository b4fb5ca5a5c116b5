// Stand-in for the Google ads SDK (never serves an ad): the load block of a full-screen ad: runs the loader and reports to the app's callback.
package ads_mobile_sdk;

import unnamed.SuspendBlock;

public final class nk implements SuspendBlock {
    public final zx2 loader;
    public final AdLoadCallback callback;

    public nk(zx2 loader, AdLoadCallback callback, Object continuation, int label) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        callback.onAdFailedToLoad(loader.a());
    }
}
