/*
 * Subclass of vz0$a that adds nothing beyond passing parent to its constructor.
 */
package unnamed;

import ads_mobile_sdk.vz0$a;

public final class ListenerAdapter extends vz0$a {
    public ListenerAdapter(ads_mobile_sdk.vz0 parent) {
        super(parent);
    }
}
