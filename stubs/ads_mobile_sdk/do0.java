// Stand-in for the Google ads SDK (never serves an ad): a provider that builds its value once, from a factory.
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class do0 implements InstanceProvider {
    private final InstanceProvider factory;
    private boolean built;
    private Object value;

    public do0(InstanceProvider factory) {
        this.factory = factory;
    }

    @Override
    public synchronized Object get() {
        if (!built) {
            value = factory.get();
            built = true;
        }
        return value;
    }
}
