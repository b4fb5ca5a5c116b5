// Stand-in for the Google ads SDK (never serves an ad): the loader factory of a full-screen ad: builds the loader for the request's format.
package ads_mobile_sdk;

import unnamed.AdLoadRequest;
import unnamed.InstanceProvider;

public final class bq implements InstanceProvider {
    public final vh1 format;
    public final do0 request;

    public bq(Object context, Object service, do0 mediation, Object executor, Object network, do0 shared, vh1 format,
              Object config, vh1 flag, do0 request, vh1 requestProvider, Object signals, do0 response, Object clock,
              int kind) {
        this.format = format;
        this.request = request;
    }

    @Override
    public Object get() {
        return new zx2((j53) format.get(), (AdLoadRequest) request.get());
    }
}
