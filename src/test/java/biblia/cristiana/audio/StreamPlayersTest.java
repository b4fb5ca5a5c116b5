package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privovan.ReproductorDeAudio;
import com.privovan.VideoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class StreamPlayersTest {
    private static final String AUDIO = "http://media.example/audio/prueba.mp3";
    private static final String VIDEO = "http://media.example/video/prueba.mp4";

    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The audio source is set on the player's own thread: idle in small steps until it is done. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
            advance(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ReproductorDeAudio startAudio(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReproductorDeAudio.class).putExtra("audioUrl", url);
        return Robolectric.buildActivity(ReproductorDeAudio.class, intent).setup().get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void audioPlays_progressMoves_buttonToggles() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(90_000, 300));
        ReproductorDeAudio a = startAudio(AUDIO);
        waitFor(() -> a.prepared);
        View root = a.getWindow().getDecorView();
        assertEquals(View.VISIBLE, a.playerLayout.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(" 01:30", text(root, R.id.text_duration));
        assertEquals(90_000, a.seekBar.getMax());

        advance(2000);
        assertTrue(a.seekBar.getProgress() >= 2000);
        assertEquals("00:02", text(root, R.id.text_elapsed));

        a.playPauseButton.performClick();
        assertFalse(a.mediaPlayer.isPlaying());
        int paused = a.seekBar.getProgress();
        advance(1000);
        assertEquals(paused, a.seekBar.getProgress());
        a.playPauseButton.performClick();
        assertTrue(a.mediaPlayer.isPlaying());
        advance(1000);
        assertTrue(a.seekBar.getProgress() > paused);
    }

    @Test
    public void unknownUrl_showsErrorLayout() throws Exception {
        ReproductorDeAudio a = startAudio("http://media.example/audio/no-existe.mp3");
        waitFor(() -> a.errorLayout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.playerLayout.getVisibility());
        assertFalse(text(a.errorLayout, R.id.text_error).isEmpty());
    }

    @Test
    public void offline_showsNoConnection() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        ReproductorDeAudio a = startAudio(AUDIO);
        assertEquals(View.VISIBLE, a.errorLayout.getVisibility());
        assertEquals("No hay conexi\u00f3n a internet", text(a.errorLayout, R.id.text_error));
    }

    @Test
    public void videoPlays_tapHidesAndShowsControls() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoActivity.class).putExtra("audioUrl", VIDEO);
        VideoActivity v = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        SurfaceView surface = v.findViewById(R.id.surfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        assertTrue(v.mediaPlayer.isPlaying());
        advance(2000);
        SeekBar seekBar = v.findViewById(R.id.seekBar);
        assertEquals(60_000, seekBar.getMax());
        assertTrue(seekBar.getProgress() > 0);

        surface.performClick();
        advance(500);
        assertEquals(View.GONE, v.controlsLayout.getVisibility());
        surface.performClick();
        advance(500);
        assertEquals(View.VISIBLE, v.controlsLayout.getVisibility());
    }
}
