/*
 * Only passes a vz0 instance on to the vz0$a constructor.
 */
package unnamed;

import ads_mobile_sdk.vz0;
import ads_mobile_sdk.vz0$a;

public final class AdWrapper extends vz0$a {
    public AdWrapper(vz0 stub) {
        super(stub);
    }
}
