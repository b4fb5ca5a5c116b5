// Stand-in for Firebase Cloud Messaging's reader of a message's notification keys ("gcm.n.*", older senders
// "gcm.notification.*"): plain values, localisation keys and arguments, numbers, flags, event time, light
// settings and vibrate timings, each null (or false) when the message does not carry it or carries it malformed.
package unnamed;

import android.graphics.Color;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;

public final class NotificationBundleReader {
    private final Bundle bundle;

    public NotificationBundleReader(Bundle bundle) {
        this.bundle = bundle;
    }

    /** A notification message: the sender set "gcm.n.e" to 1. */
    public static boolean isNotification(Bundle bundle) {
        return "1".equals(bundle.getString("gcm.n.e")) || "1".equals(bundle.getString("gcm.notification.e"));
    }

    public String getString(String key) {
        String value = bundle.getString(key);
        if (value == null && key.startsWith("gcm.n.")) {
            value = bundle.getString("gcm.notification." + key.substring("gcm.n.".length()));
        }
        return value;
    }

    public String getLocalizationKey(String key) {
        return getString(key + "_loc_key");
    }

    public Object[] getLocalizationArgs(String key) {
        JSONArray array = getArray(key + "_loc_args");
        if (array == null) {
            return null;
        }
        Object[] args = new Object[array.length()];
        for (int i = 0; i < args.length; i++) {
            args[i] = array.optString(i);
        }
        return args;
    }

    public Integer getInteger(String key) {
        String value = getString(key);
        try {
            return value == null ? null : Integer.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public Boolean getBoolean(String key) {
        String value = getString(key);
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    public Long getEventTime() {
        String value = getString("gcm.n.event_time");
        try {
            return value == null ? null : Long.valueOf(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** [colour, on ms, off ms] from ["#rrggbb", on, off]. */
    public int[] getLightSettings() {
        JSONArray array = getArray("gcm.n.light_settings");
        if (array == null || array.length() != 3) {
            return null;
        }
        try {
            return new int[]{Color.parseColor(array.getString(0)), array.getInt(1), array.getInt(2)};
        } catch (JSONException | IllegalArgumentException e) {
            return null;
        }
    }

    public long[] getVibrateTimings() {
        JSONArray array = getArray("gcm.n.vibrate_timings");
        if (array == null || array.length() == 0) {
            return null;
        }
        long[] timings = new long[array.length()];
        try {
            for (int i = 0; i < timings.length; i++) {
                timings[i] = array.getLong(i);
            }
        } catch (JSONException e) {
            return null;
        }
        return timings;
    }

    private JSONArray getArray(String key) {
        String value = getString(key);
        try {
            return value == null ? null : new JSONArray(value);
        } catch (JSONException e) {
            return null;
        }
    }
}
