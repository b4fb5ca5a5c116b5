/*
 * Registers a broadcast receiver and passes the export flags only where the three-argument
 * registerReceiver overload exists.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/** Context.registerReceiver with flags 2 = RECEIVER_EXPORTED, 4 = RECEIVER_NOT_EXPORTED (API 26+). */
public final class ReceiverRegistrar {
    private ReceiverRegistrar() {
    }

    public static void register(Context context, BroadcastReceiver receiver, IntentFilter filter, int flags) {
        if (Build.VERSION.SDK_INT >= 26) {
            context.registerReceiver(receiver, filter, flags);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }
}
