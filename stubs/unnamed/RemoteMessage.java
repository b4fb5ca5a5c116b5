// Stand-in for Firebase Cloud Messaging's RemoteMessage: one delivered message, its bundle as the platform handed
// it; the app fills the data map (its String entries without the SDK's own keys) and the notification part
// (from the "gcm.n.*" keys) itself, once.
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class RemoteMessage {
    public final Bundle bundle;
    public Map<String, String> data;
    public NotificationPayload notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }
}
