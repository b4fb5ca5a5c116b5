// Stand-in for the Google ads SDK (never serves an ad): the request factory of a load: gives the app's ad request.
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class pd1 implements InstanceProvider {
    public final md0 requestHolder;

    public pd1(Object config, vh1 format, md0 requestHolder, do0 shared, vh1 flag, Object clock, Object executor, vh1 empty) {
        this.requestHolder = requestHolder;
    }

    @Override
    public Object get() {
        return requestHolder.get();
    }
}
