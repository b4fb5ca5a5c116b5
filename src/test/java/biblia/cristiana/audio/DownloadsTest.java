/*
 * Exercises chapter audio downloads from three sides. DownloadService runs against Robolectric's
 * shadow download manager. DownloadRecovery rebuilds rows from files already on disk. The home,
 * books, recents and downloads screens run through AppHost. For the service tests, finish acts as
 * the system manager: it writes the requested file, sets the status and broadcasts completion. The
 * tests then check the file under ArteBiblico/mp3, the toast, the row ContentRepository reads back
 * and the last broadcast. LocalDownloadDatabase, DownloadIndex and AppActivity's listener lists
 * are static, so closeIndex and home reset them and each test starts empty.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biblia.cristiana.audio.host.AppHost;

import com.EvneLia.AudioCristiana.local.LocalDownloadDatabase;
import com.EvneLia.AudioCristiana.service.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.AppActivity;
import unnamed.ContentItem;
import unnamed.ContentRepository;
import unnamed.DownloadIndex;
import unnamed.DownloadRecovery;
import unnamed.LocalContentLoader;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {
    /**
     * Robolectric gives each test a new application, whose files and database folders the tests
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The downloads index is a process-wide singleton: each test starts with its own database file. */
    @After
    public void closeIndex() {
        // Closed before the reference is dropped, so the next test opens its own file instead of
        // inheriting a live connection.
        if (LocalDownloadDatabase.instance != null) {
            LocalDownloadDatabase.instance.close();
        }
        LocalDownloadDatabase.instance = null;
        DownloadIndex.instance = null;
    }

    /**
     * fileName sets both the audio URL and the saved path ArteBiblico/mp3/<fileName>.mp3 that the
     * assertions look for.
     */
    private static ContentItem chapter(String id, String fileName) {
        ContentItem item = new ContentItem();
        item.id = id;
        item.title = "Génesis " + id;
        item.fileName = fileName;
        item.audioUrl = "https://media.example/audio/" + fileName + ".mp3";
        item.categoryId = "1";
        item.categoryName = "Génesis";
        return item;
    }

    /** Plays the system download manager: writes the file of the request and reports its status. */
    private void finish(DownloadService service, long id, int status) throws Exception {
        // The request the service enqueued under this id, unwrapped to its shadow to read the
        // destination and set the status.
        DownloadManager.Request request = shadowOf(service.downloadManager).getRequest(id);
        ShadowDownloadManager.ShadowRequest shadowRequest = Shadow.extract(request);
        // Only success writes a file: three bytes at the requested destination, after creating its
        // folder. Failure leaves no file, which the failure test relies on.
        if (status == DownloadManager.STATUS_SUCCESSFUL) {
            File file = new File(shadowRequest.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(new byte[]{1, 2, 3});
            }
        }
        shadowRequest.setStatus(status);
        // The service learns of completion only from this broadcast carrying the id. Idling the
        // main looper runs its receiver before the caller asserts.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DownloadService startedDownload(ContentItem item) {
        // Created but not started: the test calls startDownload directly instead of sending an
        // intent.
        ServiceController<DownloadService> controller = Robolectric.buildService(DownloadService.class).create();
        DownloadService service = controller.get();
        service.startDownload(item, 0, 0);
        // Idling lets the enqueue posted to the main looper run, so downloadsById holds the new
        // id.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    @Test
    public void downloadSavesTheAudioAndWritesItsRow() throws Exception {
        DownloadService service = startedDownload(chapter("1", "genesis_1"));
        // Exactly one download was started, so the map's only key is its id.
        long id = service.downloadsById.keySet().iterator().next();
        // The same item again while the first is pending is refused with a toast and no second
        // request.
        service.startDownload(chapter("1", "genesis_1"), 0, 0);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Already Downloading"));

        finish(service, id, DownloadManager.STATUS_SUCCESSFUL);

        assertTrue(new File(app.getFilesDir(), "ArteBiblico/mp3/genesis_1.mp3").isFile());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("🔋 Descargar completa.."));
        ArrayList<ContentItem> downloaded = new ContentRepository(app, 23).getDownloadedItems();
        assertEquals(1, downloaded.size());
        assertEquals("Génesis 1", downloaded.get(0).title);
        Intent last = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals(6, ((ContentItem) last.getSerializableExtra(DownloadService.DOWNLOADED_SERVICE_APP_INFO)).status);
    }

    @Test
    public void failedDownloadCancelsTheJob() throws Exception {
        ContentItem item = chapter("2", "genesis_2");
        DownloadService service = startedDownload(item);
        long id = service.downloadsById.keySet().iterator().next();

        finish(service, id, DownloadManager.STATUS_FAILED);

        assertEquals("La descarga del audio falló", ShadowToast.getTextOfLatestToast());
        // After failure the item's status is back to 0 and its job is removed.
        assertEquals(0, item.status);
        assertTrue(service.jobs.isEmpty());
        assertFalse(new File(app.getFilesDir(), "ArteBiblico/mp3/genesis_2.mp3").exists());
        assertTrue(new ContentRepository(app, 23).getDownloadedItems().isEmpty());
    }

    @Test
    public void stopBroadcastCancelsEveryDownload() {
        DownloadService service = startedDownload(chapter("3", "genesis_3"));
        // A second download, so the stop has to cancel two requests and not just one.
        service.startDownload(chapter("4", "genesis_4"), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        // Addressed to the app's own package, so only the app's receivers get the stop signal.
        app.sendBroadcast(new Intent(DownloadService.DOWNLOADED_SERVICE_STOP_FILTER).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(service.jobs.isEmpty());
        assertTrue(service.downloadsById.isEmpty());
        // The requests are removed from the download manager itself, not only from the service's
        // maps.
        assertEquals(0, shadowOf(service.downloadManager).getRequestCount());
        assertTrue(shadowOf(service).isStoppedBySelf());
        // Still alive (as while a screen is bound): no cancelled job polls or reports again.
        int reported = shadowOf(app).getBroadcastIntents().size();
        // Two seconds of main looper time would run any status polling still scheduled, so an
        // unchanged broadcast count shows none remains.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(reported, shadowOf(app).getBroadcastIntents().size());
    }

    @Test
    public void recoveryWritesRowsForExistingFilesOnce() throws Exception {
        // When no catalogue is bundled, a one-row audio_lista is written into dbevan.sqlite so
        // loadItems has a chapter to return.
        if (LocalContentLoader.loadItems(app).isEmpty()) {
            // No bundled catalogue in this run: one chapter in the audio_lista table the app reads.
            File db = app.getDatabasePath("dbevan.sqlite");
            db.getParentFile().mkdirs();
            SQLiteDatabase sql = SQLiteDatabase.openOrCreateDatabase(db, null);
            sql.execSQL("CREATE TABLE audio_lista (_id TEXT, libro_id TEXT, libro TEXT, testamento TEXT, libro_imagen TEXT, capitulo INTEGER, titulo TEXT, descripcion TEXT, archivo TEXT, url TEXT, imagen TEXT, duracion TEXT)");
            sql.execSQL("INSERT INTO audio_lista VALUES ('7','1','Génesis','AT',null,1,'Génesis 1',null,'genesis_1','https://media.example/audio/genesis_1.mp3',null,'3:00')");
            sql.close();
        }
        // The first chapter gets a one-byte file at the path a finished download would have used.
        ContentItem chapter = (ContentItem) LocalContentLoader.loadItems(app).get(0);
        File mp3 = new File(app.getFilesDir(), "ArteBiblico/mp3/" + chapter.fileName + ".mp3");
        mp3.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(mp3)) {
            out.write(1);
        }
        // A plain activity set up by Robolectric is enough to pass as the caller of the recovery.
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Object> events = new ArrayList<>();

        // Every event is collected, and the final one is recorded as the marker "final" that the
        // loop waits for.
        DownloadRecovery.start(splash, (event, isFinal) -> events.add(isFinal ? "final" : event));
        // Up to five seconds of real time, idling the main looper so results posted from the
        // recovery's thread are delivered.
        for (int i = 0; i < 50 && !events.contains("final"); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        ArrayList<ContentItem> recovered = new ContentRepository(app, 23).getDownloadedItems();
        assertEquals(chapter.id, recovered.get(0).id);
        // The recovered row's audioUrl is the local file path, not the web address.
        assertEquals(mp3.getAbsolutePath(), recovered.get(0).audioUrl);

        events.clear();
        // With the rows already written, a second run calls back once, at once, with a null event,
        // before any waiting.
        DownloadRecovery.start(splash, (event, isFinal) -> events.add(event));
        assertEquals(1, events.size());
        assertEquals(null, events.get(0));
    }

    /** The app's process-wide lists start empty, as in a new process. */
    private static AppHost home() {
        // Both lists outlive a test in the same process, so they are cleared before earlier tests'
        // screens can receive this test's events.
        AppActivity.resultListeners.clear();
        AppActivity.reloadListeners.clear();
        return AppHost.create().start("com.privovan.MainActivity", null);
    }

    @Test
    public void rowDownloadFetchesAudioAndArtworkFromTheStandIn() {
        try (AppHost host = home()) {
            // All books, the first book, then the first chapter row's download button, tapped
            // while offline, which gives only the no-connection toast.
            host.click("boton_ver_todos_los_libros").item("books_recycler", 0).offline().click("download");
            assertTrue(host.toasts().contains("\"No hay conexión a internet\""));

            host.online().click("download");

            assertTrue(host.toasts().contains("\"🔋 Descargar completa..Génesis 1\""));
            File dir = new File(app.getFilesDir(), "ArteBiblico");
            // The saved mp3 has the same length as the audio file the host serves from
            // stubs/content.
            assertEquals(new File("stubs/content/media.example/audio/prueba.mp3").length(), new File(dir, "mp3/genesis_1.mp3").length());
            File image = new File(dir, "img").listFiles()[0];
            // The artwork is saved as a real image that decodes 32 pixels wide.
            assertEquals(32, BitmapFactory.decodeFile(image.getPath()).getWidth());
            // The pending folder in external Download is empty once the download has finished.
            assertEquals(0, new File(app.getExternalFilesDir("Download"), "pending").list().length);
            ArrayList<ContentItem> rows = new ContentRepository(app, 23).getDownloadedItems();
            assertEquals("genesis_1", rows.get(0).id);
            assertEquals(image.getAbsolutePath(), rows.get(0).thumbnail);
            // Once the chapter is downloaded, the button loses its click listener and cannot start
            // it again.
            assertFalse(host.view("download").hasOnClickListeners());
        }
    }

    @Test
    public void downloadAllFetchesEveryRecentlyPlayedChapterThenHides() {
        try (AppHost host = home()) {
            // Opens chapters 1 and 2 of the first book for 800 ms each, so both count as recently
            // played. Three backs return home before the recents list and download all.
            host.click("boton_ver_todos_los_libros").item("books_recycler", 0).item("listView_cat_list", 0).waitMs(800)
                    .back().item("listView_cat_list", 1).waitMs(800).back().back().back()
                    .click("botones_de_lo_mas_recientes").click("textView_downloadAll");

            assertTrue(host.toasts().containsAll(List.of("\"🔋 Descargar completa..Génesis 1\"", "\"🔋 Descargar completa..Génesis 2\"")));
            assertEquals(2, new ContentRepository(app, 23).getDownloadedItems().size());
            // With everything fetched, the download-all text is hidden.
            assertEquals(View.GONE, host.activity().findViewById(R.id.textView_downloadAll).getVisibility());
        }
    }

    /** The downloads screen reads the index on a background thread: real time passes until it shows. */
    private static void waitFor(AppHost host, BooleanSupplier shown) throws InterruptedException {
        // Same budget as the devotional tests but with no final assertion, so the caller's next
        // check is what fails on timeout.
        for (int i = 0; i < 250 && !shown.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.waitMs(20);
        }
    }

    @Test
    public void downloadsScreenListsRefreshesAndPlaysOffline() throws Exception {
        try (AppHost host = home().click("ejecutar_mis_descargas")) {
            waitFor(host, () -> host.texts().toString().contains("Aún no tienes descargas"));
            // A download that ends while the screen shows: the service as the rows call it.
            AppActivity.downloadService.startDownload((ContentItem) LocalContentLoader.loadItems(app).get(2), 0, 0);
            waitFor(host, () -> host.texts().toString().contains("Rut 1"));
            ListView list = host.view("listView_downloads");
            assertEquals(1, list.getCount());

            // Kept to prove the swipe swaps in a new adapter rather than refreshing the old one.
            Object shown = list.getAdapter();
            host.swipe("vamos_refrescar", "down");
            waitFor(host, () -> list.getAdapter() != shown);
            assertNotSame(shown, list.getAdapter());
            // The refresh spinner is off again after the reload.
            assertFalse(((SwipeRefreshLayout) host.view("vamos_refrescar")).isRefreshing());

            // Offline again, so tapping the title must play from internal storage.
            host.offline().click("song_title").waitMs(1000);
            MediaPlayer player = host.players().get(0);
            assertTrue(player.isPlaying());
            // The player's data source is the absolute path of the downloaded rut_1.mp3.
            assertEquals(DataSource.toDataSource(new File(app.getFilesDir(), "ArteBiblico/mp3/rut_1.mp3").getAbsolutePath()),
                    shadowOf(player).getDataSource());
        }
    }
}
