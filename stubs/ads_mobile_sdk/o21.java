// Stand-in for the Google ads SDK (never serves an ad): the holder of the SDK's device information.
package ads_mobile_sdk;

import unnamed.DeviceInfo;

public final class o21 {
    public static final DeviceInfo f = new DeviceInfo();
}
