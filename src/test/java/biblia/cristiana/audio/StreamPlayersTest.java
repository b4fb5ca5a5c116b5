/*
 * Drives the single-stream players ReproductorDeAudio and VideoActivity through AppHost, with
 * media URLs that ContentStandIn serves. It checks the shown duration and elapsed time, that seek
 * bar progress follows the player's clock, and that pause and resume work. It also checks the
 * error layouts for an unknown file and for no network, and that tapping the video hides and shows
 * its controls. waitMs advances the app's clock, so progress values are player milliseconds.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.SeekBar;

import biblia.cristiana.audio.host.AppHost;

import com.privovan.ReproductorDeAudio;
import com.privovan.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The single-stream players on the files of the content stand-in (prueba.mp3 lasts 20 s, prueba.mp4 10 s). */
@RunWith(RobolectricTestRunner.class)
public class StreamPlayersTest {
    /**
     * The full class name, which AppHost.start takes as it is.
     */
    private static final String AUDIO = "com.privovan.ReproductorDeAudio";

    @Test
    public void audioPlays_progressMoves_buttonToggles() {
        try (AppHost host = AppHost.create()) {
            // One second of app time lets the player prepare and start before the first checks.
            host.start(AUDIO, Map.of("audioUrl", "http://media.example/audio/prueba.mp3")).waitMs(1000);
            ReproductorDeAudio player = host.activity(ReproductorDeAudio.class);
            SeekBar seekBar = host.view("seek_bar");
            assertEquals(" 00:20", host.textOf("text_duration"));
            // The seek bar's maximum is the player's duration in milliseconds, so progress and
            // player position share one unit.
            assertEquals(player.mediaPlayer.getDuration(), seekBar.getMax());
            host.waitMs(2000);
            // The 2000 ms wait alone moves playback that far. The elapsed label shows whole
            // seconds as mm:ss.
            assertTrue(seekBar.getProgress() >= 2000);
            assertEquals("00:02", host.textOf("text_elapsed"));

            // The first click pauses. Progress then stays fixed over a further second, and the
            // second click resumes it.
            host.click("btn_play_pause").waitMs(1000);
            assertFalse(player.mediaPlayer.isPlaying());
            int paused = seekBar.getProgress();
            host.waitMs(1000);
            assertEquals(paused, seekBar.getProgress());
            host.click("btn_play_pause").waitMs(1000);
            assertTrue(seekBar.getProgress() > paused);
        }
    }

    @Test
    public void unknownUrl_showsErrorLayout() {
        try (AppHost host = AppHost.create()) {
            host.start(AUDIO, Map.of("audioUrl", "http://media.example/audio/no-existe.mp3")).waitMs(500);
            // When loading fails the player layout is hidden and the error text is shown in its
            // place.
            assertEquals(View.GONE, host.activity(ReproductorDeAudio.class).playerLayout.getVisibility());
            assertEquals("No se pudo cargar el audio", host.textOf("text_error"));
        }
    }

    @Test
    public void offline_showsNoConnection() {
        try (AppHost host = AppHost.create()) {
            // No wait is needed: the message is already shown when start returns, because each
            // step pumps the app until nothing changes.
            host.offline().start(AUDIO, Map.of("audioUrl", "http://media.example/audio/prueba.mp3"));
            assertEquals("No hay conexi\u00f3n a internet", host.textOf("text_error"));
        }
    }

    @Test
    public void videoPlays_tapHidesAndShowsControls() {
        try (AppHost host = AppHost.create()) {
            host.start("com.privovan.VideoActivity", Map.of("audioUrl", "http://media.example/video/prueba.mp4"));
            VideoActivity video = host.activity(VideoActivity.class);
            // Checked right after start, before any wait: the stream is not yet playing.
            assertFalse("the stream prepares off the main thread", video.mediaPlayer.isPlaying());
            host.waitMs(2000);
            // After 2 s of app time the video is playing, and its progress has passed 1000 ms.
            SeekBar seekBar = host.view("seekBar");
            assertTrue(video.mediaPlayer.isPlaying());
            assertEquals(video.mediaPlayer.getDuration(), seekBar.getMax());
            assertTrue(seekBar.getProgress() >= 1000);

            // Each tap on the surface toggles the controls: the first hides them, the second shows
            // them again.
            host.click("surfaceView").waitMs(500);
            assertEquals(View.GONE, video.controlsLayout.getVisibility());
            host.click("surfaceView").waitMs(500);
            assertEquals(View.VISIBLE, video.controlsLayout.getVisibility());
        }
    }
}
