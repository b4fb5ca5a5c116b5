// Stand-in for the Google ads SDK (never serves an ad): the device information: the device's region code.
package unnamed;

import android.content.Context;

public final class DeviceInfo {
    public static String getRegionCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getCountry();
    }
}
