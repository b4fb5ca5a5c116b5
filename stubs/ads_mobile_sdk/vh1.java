// Stand-in for the Google ads SDK (never serves an ad): a provider of one fixed value.
package ads_mobile_sdk;

import unnamed.InstanceProvider;
import unnamed.LazyProvider;

public final class vh1 implements InstanceProvider, LazyProvider {
    public final Object value;

    private vh1(Object value) {
        this.value = value;
    }

    public static vh1 a(Object value) {
        return new vh1(value);
    }

    @Override
    public Object get() {
        return value;
    }
}
