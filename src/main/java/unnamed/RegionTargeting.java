/*
 * Holds a targeting config, a region list and a provider. isAvailableIn reports whether the
 * device's region code, read through DeviceInfo, appears in the list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;

public final class RegionTargeting {
    public final TargetingConfig targeting;
    public final ArrayList regions;
    public final RegionProvider provider;

    public RegionTargeting(TargetingConfig targeting, ArrayList regions, RegionProvider provider) {
        this.targeting = targeting;
        this.regions = regions;
        this.provider = provider;
    }

    public final boolean isAvailableIn(Context context) {
        // Throws a NullPointerException if the context is null.
        context.getClass();
        DeviceInfo info = ads_mobile_sdk.o21.f;
        return ListUtils.contains(this.regions, DeviceInfo.getRegionCode(context));
    }
}
