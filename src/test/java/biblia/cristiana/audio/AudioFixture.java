package biblia.cristiana.audio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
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

    /** The audio files of the bundled catalogue (src/main/sql/dbevan.sql) play for five minutes. */
    static void catalogue() {
        for (String id : new String[]{"genesis_1", "genesis_2", "rut_1", "salmos_1", "juan_1", "filipenses_1"}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(BASE + id + ".mp3"), new ShadowMediaPlayer.MediaInfo(300000, 10));
        }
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
