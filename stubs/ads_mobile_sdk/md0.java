// Stand-in for the Google ads SDK (never serves an ad): the holder of an ad request's provider.
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class md0 implements InstanceProvider {
    public final vh1 request;

    public md0(vh1 request) {
        this.request = request;
    }

    @Override
    public Object get() {
        return request.get();
    }
}
