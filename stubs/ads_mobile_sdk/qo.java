// Stand-in for the Google ads SDK (never serves an ad): the load block of a banner: unless the view cancelled it, the load ends without an
// ad and the callback hears why.
package ads_mobile_sdk;

import unnamed.AdComponent;
import unnamed.AdLoadHandle;
import unnamed.AdTask;
import unnamed.BannerView;

public final class qo implements AdTask {
    public final AdComponent component;
    public final am callback;

    public qo(AdComponent component, am callback, BannerView view, Object continuation, int label) {
        this.component = component;
        this.callback = callback;
    }

    @Override
    public void invoke() {
        if (((AdLoadHandle) component.loaderProvider.get()).cancelled) {
            return;
        }
        callback.onAdFailedToLoad(new zx2(component.format, component.request).a());
    }
}
