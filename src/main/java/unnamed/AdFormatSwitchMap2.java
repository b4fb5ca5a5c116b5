/*
 * Builds the same ordinal-to-label table as AdFormatSwitchMap for the vz0$d enum, with labels 1 to
 * 5, so a second switch site can use its own table.
 */
package unnamed;

import ads_mobile_sdk.vz0$d;

/** Maps enum ordinals to switch case labels. */
public abstract class AdFormatSwitchMap2 {
    /**
     * Has one slot per vz0$d constant, and any ordinal left unassigned stays 0, which no case
     * label uses.
     */
    public static final int[] $SwitchMap$ads_mobile_sdk$vz0$d = new int[vz0$d.values().length];

    static {
        try {
            // The mapping is 3→1, 4→2, 2→3, 5→4 and 6→5, with each store wrapped alone so that a
            // caught error skips only that entry.
            $SwitchMap$ads_mobile_sdk$vz0$d[3] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[4] = 2;
        } catch (NoSuchFieldError e2) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[2] = 3;
        } catch (NoSuchFieldError e3) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[5] = 4;
        } catch (NoSuchFieldError e4) {
        }
        try {
            $SwitchMap$ads_mobile_sdk$vz0$d[6] = 5;
        } catch (NoSuchFieldError e5) {
        }
    }
}
