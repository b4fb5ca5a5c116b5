/*
 * Passes a LinkedHashMap to the ads_mobile_sdk.e constructor; get returns the inherited field a.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapProvider extends ads_mobile_sdk.e implements ValueProvider
{
    @Override
    public final Object get() {
        return this.a;
    }

    public LinkedMapProvider(final LinkedHashMap map) {
        super(map);
    }
}
