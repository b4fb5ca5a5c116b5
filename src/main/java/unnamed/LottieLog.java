/*
 * Logs Lottie warnings to the "LOTTIE" tag at most once per distinct message, using a static set
 * held by WarningCache and shared by both overloads.
 */
package unnamed;

import android.util.Log;

import java.util.HashSet;

public abstract class LottieLog {
    public static final WarningCache helper = new WarningCache();

    public static void initialize() {
        helper.getClass();
    }

    public static void warnOnce(String message) {
        helper.getClass();
        HashSet hashSet = WarningCache.loggedMessages;
        // A message is looked up by text only, so the same text with a different throwable is
        // still skipped.
        if (hashSet.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, null);
        // The message is recorded only after it has been logged.
        hashSet.add(message);
    }

    public static void warnOnce(String message, Throwable throwable) {
        helper.getClass();
        HashSet hashSet = WarningCache.loggedMessages;
        if (hashSet.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, throwable);
        hashSet.add(message);
    }
}
