package biblia.cristiana.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import com.EvneLia.AudioCristiana.service.DownloadService;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

/** The audio catalogue rows and the bound services the audio tests start from. */
final class AudioFixture {
    static final String BASE = "http://media.example/audio/";

    static void catalogue() {
        Application app = RuntimeEnvironment.getApplication();
        File file = app.getDatabasePath("dbevan.sqlite");
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS audio_lista (_id INTEGER PRIMARY KEY, libro_id INTEGER, libro TEXT,"
                + " testamento TEXT, libro_imagen TEXT, capitulo INTEGER, titulo TEXT, descripcion TEXT, archivo TEXT,"
                + " url TEXT, imagen TEXT, duracion TEXT)");
        String[][] books = {{"1", "Génesis", "Antiguo Testamento"}, {"43", "Juan", "Nuevo Testamento"}};
        int id = 1;
        for (String[] book : books) {
            for (int chapter = 1; chapter <= 3; chapter++) {
                String name = book[1] + " " + chapter;
                db.execSQL("INSERT INTO audio_lista VALUES (?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{id++, book[0], book[1],
                        book[2], null, chapter, name, book[2], "b" + book[0] + "c" + chapter,
                        BASE + "b" + book[0] + "c" + chapter + ".mp3", "https://media.example/images/b" + book[0] + ".jpg", "05:00"});
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + "b" + book[0] + "c" + chapter + ".mp3"),
                        new ShadowMediaPlayer.MediaInfo(300000, 10));
            }
        }
        db.close();
    }

    /** Robolectric hands a bound service only when its binder is registered. */
    static MediaPlayerService bindServices() {
        Application app = RuntimeEnvironment.getApplication();
        // The audio state is static; a test starts as a fresh process would.
        unnamed.AppActivity.playerBound = false;
        unnamed.AppActivity.downloadBound = false;
        unnamed.AppActivity.playerService = null;
        unnamed.AppActivity.reloadListeners.clear();
        unnamed.AppActivity.resultListeners.clear();
        MediaPlayerService player = Robolectric.buildService(MediaPlayerService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MediaPlayerService.class),
                new ComponentName(app, MediaPlayerService.class), player.onBind(null));
        DownloadService downloads = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), downloads.onBind(null));
        return player;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void screenshot(Activity activity, String name) throws Exception {
        idle();
        android.view.View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private AudioFixture() {
    }
}
