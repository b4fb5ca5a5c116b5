// Stand-in for the Google ads SDK (never serves an ad): the response reader of a load: gives the decoder it is built with.
package ads_mobile_sdk;

import unnamed.InstanceProvider;

public final class fz implements InstanceProvider {
    public final do0 decoder;

    public fz(Object service, do0 decoder, int kind) {
        this.decoder = decoder;
    }

    @Override
    public Object get() {
        return decoder.get();
    }
}
