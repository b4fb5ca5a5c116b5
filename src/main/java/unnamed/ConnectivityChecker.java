package unnamed;

import android.content.Context;

/**
 * initializeSdk starts the ads SDK with the app's settings; the listener hears the result.
 */
public final class ConnectivityChecker {
    public static void initializeSdk(Context context, TaskExecutor config, InitCompleteListener listener) {
        SdkInitializer.initialize(context, listener);
    }
}
