// Stand-in for the Google ads SDK (never serves an ad): the SDK's entry object. Initialising records the application and reports the SDK
// ready; there is nothing to reach, and every ad load that follows ends without an ad.
package unnamed;

import android.content.Context;

public final class SdkInitializer {
    public static final SdkInitializer INSTANCE = new SdkInitializer();
    public static volatile Context appContext;

    public interface InitListener {
        void onInitializationComplete(boolean ready);
    }

    public static void initialize(Context context, InitListener listener) {
        appContext = context.getApplicationContext();
        if (listener != null) {
            listener.onInitializationComplete(true);
        }
    }
}
