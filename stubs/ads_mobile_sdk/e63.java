// Stand-in for the Google ads SDK (never serves an ad): the mediation part of a load; the app passes empty providers and the stand-in has no
// mediation, so it gives what the first provider holds.
package ads_mobile_sdk;

import unnamed.InstanceProvider;
import unnamed.LazyProvider;

public final class e63 implements InstanceProvider {
    public final InstanceProvider first;

    public e63(InstanceProvider first, InstanceProvider second, LazyProvider lazy, int kind) {
        this.first = first;
    }

    @Override
    public Object get() {
        return first.get();
    }
}
