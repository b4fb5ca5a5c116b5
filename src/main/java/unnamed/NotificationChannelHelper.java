/*
 * Registers the app's notification channel with default importance, named after app_name, on
 * Android 8.0 and later. Older versions have no channels, so the call does nothing there.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import biblia.cristiana.audio.R;

/**
 * The channel of the push notifications, "artebiblico_cristiana" (API 26+; creating it again
 * changes nothing).
 */
public final class NotificationChannelHelper {
    private NotificationChannelHelper() {
    }

    public static void createChannel(Context context) {
        // NotificationChannel exists only from API 26, so this guard also keeps older devices from
        // touching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("artebiblico_cristiana",
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
