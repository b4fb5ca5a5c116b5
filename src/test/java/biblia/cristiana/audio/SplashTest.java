/*
 * Drives start-up by the host clock: the launch splash with its verse and minimum time, download
 * recovery, the consent screen that asks for notifications, routing by payload, and two further
 * splash entry points. consentDone() takes a fresh app through the consent once, so later launches
 * go home or follow a payload. shown() reports the foreground activity's class name. Waits of
 * 12100 ms cover the splash's latest forward step at 12 s.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import biblia.cristiana.audio.host.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The splash screens and the consent screen, run as ./start runs the app. */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private AppHost host;

    @Before
    public void create() {
        host = AppHost.create();
    }

    @After
    public void close() {
        host.close();
    }

    private String shown() {
        // This is null once no activity is left, for example after the app was closed.
        return host.activity() == null ? null : host.activity().getClass().getName();
    }

    /** First launch through the consent screen's "No aceptar", then the app closed from the home. */
    private void consentDone() {
        // Declining still counts as having answered the consent.
        host.launch().waitMs(12100).click("no_aceptar").back();
    }

    @Test
    public void firstLaunchShowsAVerseAndOpensTheConsentAfterItsMinimumTime() {
        host.launch();
        List<String> verses = new ArrayList<>();
        // The verse strings bienvenidos_verso_1 to 30 are looked up by name, and whichever verse
        // is shown must be one of them.
        for (int i = 1; i <= 30; i++) {
            verses.add(host.application().getString(host.application().getResources()
                    .getIdentifier("bienvenidos_verso_" + i, "string", host.application().getPackageName())));
        }
        assertTrue(verses.contains(host.textOf("versiculo")));
        host.waitMs(3800);
        // At 3.8 s the splash is still showing.
        assertEquals("com.privovan.InicioNuevo", shown());
        host.waitMs(8300);   // at 4 s; at 8 s or 12 s at the latest when the ad's answer is late
        assertEquals("com.privovan.AceptarNotificacionesActivity", shown());
    }

    @Test
    public void recoveryShowsItsProgressThenTheSplashGoesOn() throws Exception {
        // Two one-byte files in ArteBiblico/mp3 give the splash two downloads to recover.
        File mp3 = new File(host.application().getFilesDir(), "ArteBiblico/mp3");
        mp3.mkdirs();
        for (String name : new String[]{"genesis_1.mp3", "rut_1.mp3"}) {
            try (FileOutputStream out = new FileOutputStream(new File(mp3, name))) {
                out.write(1);
            }
        }
        host.launch();
        TextView status = host.activity().findViewById(R.id.download_recovery_status);
        ProgressBar progress = host.activity().findViewById(R.id.download_recovery_progress);
        View container = host.activity().findViewById(R.id.download_recovery_container);
        host.waitMs(12100);
        // After recovery finishes, the status reads 2/2, the bar stands at 2, and the container is
        // hidden before the splash goes on.
        assertEquals("Recuperando descargas 2/2", status.getText().toString());
        assertEquals(2, progress.getProgress());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals("com.privovan.AceptarNotificacionesActivity", shown());
    }

    @Test
    public void laterLaunchOpensTheHome() {
        consentDone();
        host.launch().waitMs(12100);
        assertEquals("com.privovan.MainActivity", shown());
    }

    @Test
    public void payloadRoutesToItsScreenWithThePayload() {
        consentDone();
        String[][] routes = {
                {"arte_versiculo", "com.privovan.versiculohoy.VersiculoHoyActivity"},
                {"arte_imagenes", "com.valletra.imagenescristianas.actividades.MainActivity"},
                {"arte_podcast", "com.privovan.reflexiones.DevocionalesActivity"},
                {"otro", "com.privovan.MainActivity"}};
        for (String[] route : routes) {
            String payload = "{\"artebiblico\":\"" + route[0] + "\"}";
            host.start("com.privovan.InicioNuevo", Map.of("notification_data", payload)).waitMs(12100);
            assertEquals(route[1], shown());
            List<Intent> started = host.startedIntents();
            // The payload reaches the routed screen unchanged, in notification_data.
            assertEquals(payload, started.get(started.size() - 1).getStringExtra("notification_data"));
        }
    }

    @Test
    public void trayPayloadByNewIntentRoutesOnceLoadingStarted() {
        consentDone();
        host.launch().waitMs(1000);
        // This intent carries a tray tap's flags and plain data extras, with no notification_data,
        // and reaches the splash that is already loading.
        Intent tap = new Intent().setClassName(host.application(), "com.privovan.InicioNuevo")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("artebiblico", "arte_imagenes").putExtra("google.message_id", "0:1");
        host.start(tap).waitMs(3100);
        assertEquals("com.valletra.imagenescristianas.actividades.MainActivity", shown());
        List<Intent> started = host.startedIntents();
        // The splash rebuilds the payload as JSON from artebiblico alone; google.message_id is
        // left out.
        assertEquals("{\"artebiblico\":\"arte_imagenes\"}", started.get(started.size() - 1).getStringExtra("notification_data"));
    }

    @Test
    public void trayPayloadWhileTheOfflineMinimumTimeRunsRoutesAtItsEnd() {
        consentDone();
        // Offline, the splash runs its minimum time, and the tap is routed when that time ends.
        host.offline().launch().waitMs(1000);
        host.start(new Intent().setClassName(host.application(), "com.privovan.InicioNuevo")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("artebiblico", "arte_imagenes").putExtra("google.message_id", "0:2")).waitMs(3100);
        assertEquals("com.valletra.imagenescristianas.actividades.MainActivity", shown());
    }

    @Test
    public void aceptarAsksForNotificationsAndGoesHomeWhenDenied() {
        host.launch().waitMs(12100).click("aceptar");
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, host.pendingPermissions());
        // Denying still goes home and records the consent as answered, so the next launch skips
        // it.
        host.deny();
        assertEquals("com.privovan.MainActivity", shown());
        host.back().launch().waitMs(12100);
        assertEquals("com.privovan.MainActivity", shown());
    }

    @Test
    public void backOnTheConsentGoesHome() {
        // Back on the consent screen goes home instead of closing the app.
        host.launch().waitMs(12100).back();
        assertEquals("com.privovan.MainActivity", shown());
    }

    @Test
    public void olderSplashOpensTheConsentOnceThenTheHome() {
        host.start("com.privovan.InicioPrincipalCristiana", null);
        // No wait is needed: this splash navigates at once, to the consent screen the first time
        // and to the home afterwards.
        assertEquals("com.privovan.AceptarNotificacionesActivity", shown());
        host.start("com.privovan.InicioPrincipalCristiana", null);
        assertEquals("com.privovan.MainActivity", shown());
        // Two entries on the stack show that each start navigated exactly once.
        assertEquals(2, host.stack().size());   // each splash navigated once
    }

    @Test
    public void nowSplashAudioRecoversThenOpensTheHome() {
        host.start("com.EvneLia.AudioCristiana.NowSplashAudio", null);
        // This splash goes straight to the home after recovering.
        assertEquals("com.privovan.MainActivity", shown());
    }
}
