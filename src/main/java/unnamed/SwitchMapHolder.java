/*
 * Builds, once at class load, a table indexed by vz0.d ordinal in which ordinals 3, 4, 2, 5 and 6
 * hold case numbers 1 to 5 and every other slot stays 0.
 */
package unnamed;

import ads_mobile_sdk.vz0;

public abstract class SwitchMapHolder {
    // Maps enum ordinals to switch case labels.
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0.d.values().length];

    static {
        // Each store has its own try, so a NoSuchFieldError skips only that entry.
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        } catch (NoSuchFieldError e) {}
    }
}
