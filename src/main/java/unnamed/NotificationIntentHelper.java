/*
 * Returns a JSON string or null. A ready-made notification_data extra wins; otherwise an intent
 * carrying the artebiblico key has its String extras copied into a JSONObject.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The notification payload that reaches the splash screen: the "notification_data" extra of a tap
 * on the app's own notification, or, for a push shown by the system tray, its data entries (the
 * String extras without the messaging service's own keys) packed as the same JSON object.
 */
public final class NotificationIntentHelper {
    private NotificationIntentHelper() {
    }

    public static String extractData(Intent intent) {
        // A null intent and an intent with no extras both return null.
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return null;
        }
        String data = extras.getString("notification_data");
        if (data != null) {
            return data;
        }
        // Without the artebiblico key the extras are not treated as a push payload, so ordinary
        // launches yield null.
        if (!extras.containsKey("artebiblico")) {
            return null;
        }
        JSONObject json = new JSONObject();
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            // Non-String values and messaging keys are skipped. For example, extras
            // {artebiblico:"x", from:"123", google.sent_time: a long} give {"artebiblico":"x"}.
            if (value instanceof String && !key.startsWith("google.") && !key.startsWith("gcm.")
                    && !key.equals("from") && !key.equals("message_type") && !key.equals("collapse_key")) {
                try {
                    json.put(key, value);
                } catch (JSONException ignored) {
                    // thrown only for a null key
                }
            }
        }
        return json.toString();
    }
}
