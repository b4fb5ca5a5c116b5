package unnamed;

import android.content.Context;

public final class NetworkStatus {
    private NetworkStatus() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityChecker.isConnected(context);
    }
}
