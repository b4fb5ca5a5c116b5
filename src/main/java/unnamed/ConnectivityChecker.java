/*
 * Two static helpers: one reads the active network from the system connectivity service, and the
 * other passes ads SDK start-up on to SdkInitializer.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * isConnected tells whether the device has an active network; initializeSdk starts the ads SDK
 * with the app's settings and the listener hears the result.
 */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // If the connectivity service is missing or there is no active network, info stays null
        // and the method returns false, so both cases count as offline.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void initializeSdk(Context context, TaskExecutor config, InitCompleteListener listener) {
        SdkInitializer.initialize(context, listener);
    }
}
