package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesDetalleActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.DevotionalApi;

/** The devotional jobs (shared/survey/devo.md D1-D17) through the app's own screens. */
@RunWith(RobolectricTestRunner.class)
public class DevotionalsTest {
    static final String MEDIA = "https://api.devotional-service.example/media/";
    static HttpServer server;
    static DevotionalApi api;

    /** The devotional stand-in and its media on the address the hosts setting gives the API hosts. */
    @BeforeClass
    public static void startStandIn() throws Exception {
        String keyStore = System.getProperty("standin.keystore");
        HttpsServer https = HttpsServer.create(new InetSocketAddress(System.getProperty("standin.address", "127.0.0.1"), 443), 0);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        keys.load(new FileInputStream(keyStore), "changeit".toCharArray());
        KeyManagerFactory factory = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        factory.init(keys, "changeit".toCharArray());
        SSLContext context = SSLContext.getInstance("TLS", "SunJSSE");
        context.init(factory.getKeyManagers(), null, null);
        https.setHttpsConfigurator(new HttpsConfigurator(context));
        server = https;
        api = new DevotionalApi(new File("stubs/content/devotional-api.json"));
        server.createContext("/api/", api);
        server.createContext("/media/", exchange -> {
            byte[] body = Files.readAllBytes(new File("stubs/content/api.devotional-service.example" + exchange.getRequestURI().getPath()).toPath());
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopStandIn() {
        server.stop(0);
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static int episodes(DevocionalesActivity list) {
        return ((ArrayList<?>) list.episodeAdapter.items).size();
    }

    static DevocionalesActivity openList() throws InterruptedException {
        DevocionalesActivity list = Robolectric.buildActivity(DevocionalesActivity.class).setup().get();
        waitFor(() -> episodes(list) == 10);
        return list;
    }

    static DevocionalesDetalleActivity openFirstDetail(DevocionalesActivity list) throws InterruptedException {
        for (String name : new String[]{"a", "b", "c"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(MEDIA + "devocional_" + name + ".mp3"), new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        RecyclerView recycler = list.findViewById(R.id.devocionales_recycler);
        layOut(recycler);
        recycler.getLayoutManager().findViewByPosition(0).performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        DevocionalesDetalleActivity detail = Robolectric.buildActivity(DevocionalesDetalleActivity.class, intent).setup().get();
        waitFor(() -> detail.playerPrepared && detail.loadingBar.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void listLoadsPagesWithoutRepeatsUntilTheEnd() throws Exception {
        DevocionalesActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.devocionales_recycler);
        layOut(recycler);
        View card = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Fe en medio de la tormenta", ((TextView) card.findViewById(R.id.devocional_card_title)).getText().toString());
        assertEquals("Devocionales para la Mujer", ((TextView) card.findViewById(R.id.devocional_card_channel)).getText().toString());
        assertTrue(list.hasMoreItems);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        layOut(recycler);
        waitFor(() -> episodes(list) == 14 && !list.hasMoreItems);
        assertEquals(14, recycler.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorShowsTheEmptyViewAndRetryReloads() throws Exception {
        api.failing = true;
        DevocionalesActivity list = Robolectric.buildActivity(DevocionalesActivity.class).setup().get();
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        api.failing = false;
        list.findViewById(R.id.devocionales_retry).performClick();
        waitFor(() -> episodes(list) == 10);
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    @Test
    public void cardOpensTheDetailWhichRefreshesAndCountsAView() throws Exception {
        DevocionalesActivity list = openList();
        DevocionalesDetalleActivity detail = openFirstDetail(list);
        assertEquals(101, detail.episode.id);
        assertEquals("Fe en medio de la tormenta", detail.titleView.getText().toString());
        assertEquals("2024-05-28", detail.dateView.getText().toString());
        waitFor(() -> detail.episode.views > 40);
    }

    @Test
    public void playPausesAndSeeks() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail(openList());
        assertEquals("-01:00", detail.remainingView.getText().toString());
        detail.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertTrue(detail.isAudioPlaying());
        assertTrue(detail.waveformView.playing);
        assertTrue(detail.seekBar.getProgress() > 0);
        detail.playButton.performClick();
        assertFalse(detail.waveformView.playing);
        detail.seekBar.setProgress(30000);
        shadowOf(detail.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(detail.seekBar);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, detail.mediaPlayer.getCurrentPosition());
        detail.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        assertEquals("00:30", detail.elapsedView.getText().toString());
    }

    @Test
    public void amenIsSentOncePerDevice() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail(openList());
        int before = detail.episode.amen;
        detail.amenButton.performClick();
        waitFor(() -> !detail.amenBusy);
        assertEquals(before + 1, detail.episode.amen);
        detail.amenButton.performClick();
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(before + 1, detail.episode.amen);
    }

    @Test
    public void savedEpisodeIsListedPlaysOfflineAndIsDeleted() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail(openList());
        detail.saveButton.performClick();
        waitFor(() -> !detail.saveBusy);
        assertFalse(detail.saveButton.isEnabled());
        DevocionalesGuardadosActivity saved = Robolectric.buildActivity(DevocionalesGuardadosActivity.class).setup().get();
        waitFor(() -> saved.savedAdapter.getItemCount() == 1);
        RecyclerView recycler = saved.findViewById(R.id.devocionales_guardados_recycler);
        layOut(recycler);
        View row = recycler.getLayoutManager().findViewByPosition(0);
        row.performClick();
        File local = new File(saved.getFilesDir(), "devocionales/101.audio");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(local.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        DevocionalesDetalleActivity offline = Robolectric.buildActivity(DevocionalesDetalleActivity.class, shadowOf(saved).getNextStartedActivity()).setup().get();
        waitFor(() -> offline.playerPrepared);
        assertEquals(local.getAbsolutePath(), offline.currentAudioPath);
        row.findViewById(R.id.devocional_saved_delete).performClick();
        waitFor(() -> saved.savedAdapter.getItemCount() == 0 && saved.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("Devocional eliminado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAudioThroughTheChooser() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail(openList());
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "share.target";
        target.activityInfo.name = "share.target.Send";
        shadowOf(detail.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("audio/mpeg"), target);
        detail.shareButton.performClick();
        waitFor(() -> !detail.shareBusy);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mpeg", send.getType());
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void bottomNavigationAndBackMoveBetweenSections() throws Exception {
        DevocionalesActivity list = openList();
        BottomNavigationView nav = list.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.devocionales_nav_detalle);
        assertEquals("Primero elige un devocional.", ShadowToast.getTextOfLatestToast());
        nav.setSelectedItemId(R.id.devocionales_nav_guardados);
        assertEquals(DevocionalesGuardadosActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
        DevocionalesActivity other = openList();
        other.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("com.privovan.MainActivity", shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        assertTrue(other.isFinishing());
        assertNotNull(other.findViewById(R.id.adContainer));
    }
}
