/*
 * Static lookup with one slot per vz0.d constant: ordinals 3, 4, 2, 5 and 6 map to 1 through 5,
 * and all other slots keep 0.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public abstract class AdSlotSwitchMap {
    /**
     * A lookup reads this array at a constant's ordinal; a result of 0 means none of the five
     * listed cases.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0.d.values().length];
    
    static {
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError2) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError3) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError4) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        }
        catch (NoSuchFieldError noSuchFieldError5) {}
    }
}
