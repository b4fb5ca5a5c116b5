// Stand-in for the Google ads SDK (never serves an ad): a factory over one of the SDK component's services (the stand-in has none, so null).
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class kz implements InstanceProvider {
    public final Object service;

    public kz(Object service, int kind) {
        this.service = service;
    }

    @Override
    public Object get() {
        return service;
    }
}
