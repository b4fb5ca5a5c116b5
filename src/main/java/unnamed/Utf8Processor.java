package unnamed;

import android.content.Context;

public final class Utf8Processor {
    private Utf8Processor() {
    }

    public static boolean isNetworkAvailable(Context context) {
        return ConnectivityChecker.isConnected(context);
    }
}
