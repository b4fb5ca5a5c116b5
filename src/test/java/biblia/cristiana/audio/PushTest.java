/*
 * Delivers push data maps through host.push and reads the notifications that are then active,
 * checking when a message is posted, what title, text and payload it carries, how a tap routes
 * through the splash, and when one notification replaces another. Each test has its own host. Most
 * grant POST_NOTIFICATIONS first through the Robolectric shadow, since
 * messagesWithoutPayloadOrBodyAndWithoutPermissionAreDropped shows that nothing is posted without
 * it.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.service.notification.StatusBarNotification;

import biblia.cristiana.audio.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Push messages to notifications, delivered and tapped as ./start does. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private AppHost host;

    @Before
    public void create() {
        host = AppHost.create();
    }

    @After
    public void close() {
        host.close();
    }

    private StatusBarNotification[] posted() {
        // These are the notifications active right now, so one that was auto-cancelled or replaced
        // is gone from this array.
        return host.application().getSystemService(NotificationManager.class).getActiveNotifications();
    }

    private static String text(StatusBarNotification posted, String key) {
        // String.valueOf turns a missing extra into the text "null" instead of throwing.
        return String.valueOf(posted.getNotification().extras.getCharSequence(key));
    }

    private static String payload(StatusBarNotification posted) {
        // The content intent is a PendingIntent, and the shadow returns the intent it wraps, whose
        // notification_data extra is the payload.
        return shadowOf(posted.getNotification().contentIntent).getSavedIntent().getStringExtra("notification_data");
    }

    private void allowNotifications() {
        shadowOf(host.application()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void pushPostsANotificationWhoseTapRoutesThroughTheSplash() {
        // The 12.1 s wait gets past the splash to the consent screen. allow grants the permission
        // that aceptar asks for.
        host.launch().waitMs(12100).click("aceptar").allow().back();   // consent given, app closed
        host.push(Map.of("title", "Hoy", "body", "Tu versículo", "artebiblico", "arte_versiculo"));
        // The id is read from the posted notification rather than expected as a fixed number.
        assertEquals(List.of("#" + posted()[0].getId() + " [artebiblico_cristiana] \"Hoy\" | \"Tu versículo\""), host.notifications());
        host.openNotification();
        assertEquals("com.privovan.InicioNuevo", host.activity().getClass().getName());
        assertEquals(0, posted().length);   // auto-cancel
        host.waitMs(12100);
        // After its minimum time, the splash routes arte_versiculo to its screen.
        assertEquals("com.privovan.versiculohoy.VersiculoHoyActivity", host.activity().getClass().getName());
        List<Intent> started = host.startedIntents();
        // The payload passed on was built from the message's own keys.
        assertTrue(started.get(started.size() - 1).getStringExtra("notification_data").contains("\"artebiblico\":\"arte_versiculo\""));
    }

    @Test
    public void validJsonPayloadIsKeptAndInvalidOneIsRebuilt() {
        allowNotifications();
        // A body and valid JSON in notification_data: the payload is used unchanged.
        host.push(Map.of("notification_data", "{\"artebiblico\":\"arte_podcast\"}", "body", "a"));
        // "{roto" is not valid JSON, so the payload is rebuilt from the data keys, with the broken
        // text kept as one value.
        host.push(Map.of("notification_data", "{roto", "artebiblico", "arte_imagenes"));
        String kept = payload(posted()[0]);
        String rebuilt = payload(posted()[1]);
        // The order of active notifications is not fixed, so the kept payload is found by its
        // prefix, and the two are swapped if needed.
        if (!kept.startsWith("{\"artebiblico\"")) {
            String swap = kept;
            kept = rebuilt;
            rebuilt = swap;
        }
        assertEquals("{\"artebiblico\":\"arte_podcast\"}", kept);
        assertTrue(rebuilt, rebuilt.contains("\"artebiblico\":\"arte_imagenes\"") && rebuilt.contains("\"notification_data\":\"{roto\""));
        // The rebuilt payload holds only the message's data: no google. keys, no collapse_key and
        // no from.
        assertTrue(rebuilt, !rebuilt.contains("google.") && !rebuilt.contains("collapse_key") && !rebuilt.contains("from"));
    }

    @Test
    public void titleAndBodyFallBackAsTheCodeSays() {
        allowNotifications();
        host.push(Map.of("notification_title", "T1", "message", "M1"));
        host.push(Map.of("gcm.n.title", "T2", "gcm.n.body", "M2"));
        // These are three sources of title and text: notification_title with message, gcm.n.title
        // with gcm.n.body, and neither, which gives the app name and an empty text.
        host.push(Map.of("artebiblico", "arte_podcast"));
        StatusBarNotification[] all = posted();
        assertEquals(3, all.length);
        // The order is not fixed, so the entries are joined and each is checked with contains.
        StringBuilder shown = new StringBuilder();
        for (StatusBarNotification n : all) {
            shown.append(text(n, Notification.EXTRA_TITLE)).append('|').append(text(n, Notification.EXTRA_TEXT)).append(';');
        }
        assertTrue(shown.toString(), shown.toString().contains("T1|M1;"));
        assertTrue(shown.toString(), shown.toString().contains("T2|M2;"));
        assertTrue(shown.toString(), shown.toString().contains(host.application().getString(R.string.app_name) + "|;"));
    }

    @Test
    public void messagesWithoutPayloadOrBodyAndWithoutPermissionAreDropped() {
        host.push(Map.of("title", "Sin permiso", "body", "x"));
        // Without the permission, nothing is posted.
        assertEquals(0, posted().length);
        allowNotifications();
        host.push(Map.of("gcm.n.title", "Solo título"));
        // A title alone, with neither body nor payload, is dropped.
        assertEquals(0, posted().length);
    }

    @Test
    public void samePayloadReplacesItsNotification() {
        allowNotifications();
        host.push(Map.of("body", "uno", "artebiblico", "arte_imagenes"));
        host.push(Map.of("body", "uno", "artebiblico", "arte_imagenes"));
        // Identical data replaces the earlier notification rather than adding a second one.
        assertEquals(1, posted().length);
        host.push(Map.of("body", "dos", "artebiblico", "arte_imagenes"));
        // A different body makes a separate notification.
        assertEquals(2, posted().length);
    }
}
