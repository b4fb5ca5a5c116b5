/*
 * Performs two host actions around push messages. deliver builds an intent in the Firebase
 * messaging event form and starts the app's service with it. tapNewest acts as a tap on the most
 * recent notification in NotificationManager. deliver only queues the start through startService,
 * so the service runs when the host next serves starts. tapNewest records what happened in the
 * events list and returns an activity intent for the caller to launch, or sends any other content
 * intent itself.
 */
package biblia.cristiana.audio.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import org.robolectric.shadows.ShadowPendingIntent;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The platform's part for push messages and the notification shade. A push is handed to the app's messaging
 * service as Firebase Cloud Messaging hands it: an intent with action com.google.firebase.MESSAGING_EVENT whose
 * extras are the message (the sender's entries plus "from", "google.message_id", "google.sent_time",
 * "collapse_key", and "gcm.n.e"=1 when the message has notification keys "gcm.n.*"). A tap on a notification
 * sends its content intent and, for an auto-cancel notification, removes it.
 */
final class HostPush {
    static final String MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    private final Application app;
    /**
     * Counts the messages delivered by this instance, so message ids run 1, 2, … in their middle
     * part.
     */
    private int messages;

    HostPush(Application app) {
        this.app = app;
    }

    /** Starts the app's messaging service with the message; the service answers in the host's next rounds. */
    void deliver(Map<String, String> entries) {
        Map<String, String> message = new LinkedHashMap<>();
        message.put("from", "1234567890");
        message.put("google.message_id", "0:" + (++messages) + "%standin");
        message.put("google.sent_time", String.valueOf(System.currentTimeMillis()));
        message.put("collapse_key", app.getPackageName());
        for (String key : entries.keySet()) {
            // "gcm.n.e" is set once if any key has the gcm.n. prefix. Entries without such keys go
            // out as data-only messages.
            if (key.startsWith("gcm.n.")) {
                message.put("gcm.n.e", "1");
            }
        }
        // The caller's entries go in last, so they replace any default, including "from" or
        // "gcm.n.e".
        message.putAll(entries);
        // setPackage keeps the intent to the app's own package.
        Intent intent = new Intent(MESSAGING_EVENT).setPackage(app.getPackageName());
        for (Map.Entry<String, String> entry : message.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        app.startService(intent);
    }

    /**
     * Taps the newest posted notification: returns its activity intent for the host to start (null when its
     * content intent is no activity's, which is then sent as it is); an auto-cancel notification goes away.
     * What happened is added to {@code events}.
     */
    Intent tapNewest(List<String> events) {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        StatusBarNotification newest = null;
        for (StatusBarNotification posted : manager.getActiveNotifications()) {
            // Uses >=, so among notifications with equal post times the later one in the array
            // wins.
            if (newest == null || posted.getPostTime() >= newest.getPostTime()) {
                newest = posted;
            }
        }
        if (newest == null) {
            events.add("open-notification: no notification is posted");
            return null;
        }
        Notification notification = newest.getNotification();
        events.add("notification #" + newest.getId() + " tapped");
        if ((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
            // The notification is cancelled before its intent is handled, so it is gone even if
            // sending fails.
            manager.cancel(newest.getTag(), newest.getId());
        }
        PendingIntent content = notification.contentIntent;
        if (content == null) {
            return null;
        }
        ShadowPendingIntent shadow = shadowOf(content);
        if (shadow.isActivityIntent()) {
            // An activity intent is copied and returned, not sent; the caller starts the activity.
            return new Intent(shadow.getSavedIntent());
        }
        try {
            content.send();
        } catch (PendingIntent.CanceledException e) {
            // A cancelled PendingIntent makes the tap fail outright.
            throw new IllegalStateException("open-notification: the content intent was cancelled", e);
        }
        return null;
    }
}
