package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * isConnected: whether the device has a connected network. (The ads part's initializeSdk joins
 * with BackgroundInitTask, which is still out of the compile.)
 */
public final class ConnectivityChecker {
    private ConnectivityChecker() {
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
