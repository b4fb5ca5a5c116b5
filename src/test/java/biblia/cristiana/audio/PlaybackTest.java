/*
 * Plays catalogue chapters from the audio home and checks what MediaPlayerService and the screens
 * show: the full player, the mini player, the notification, the list ends, repeat and shuffle,
 * error toasts, the recently played list and exit. start() opens the home and takes the service
 * from the host before any test runs, so player is the object the on-screen controls act on.
 * play(book, row) is the shared entry point. Left swipes on seekBar followed by 6 s waits reach
 * the end of a track.
 */
package biblia.cristiana.audio;

import static biblia.cristiana.audio.AudioHomeTest.count;
import static biblia.cristiana.audio.AudioHomeTest.screen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import biblia.cristiana.audio.host.AppHost;
import biblia.cristiana.audio.stubs.ContentStandIn;

import com.EvneLia.AudioCristiana.comun.ui.CircularSeekBar;
import com.EvneLia.AudioCristiana.service.MediaPlayerService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Playback from com.privovan.MainActivity, on the catalogue's served chapters (20 s each). */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final AppHost host = AppHost.create();
    /**
     * Tests read audioIndex, isPlaying and the position straight from this service, rather than
     * from the screen.
     */
    private MediaPlayerService player;

    @Before
    public void start() {
        host.start("com.privovan.MainActivity", null);
        player = host.service(MediaPlayerService.class);
    }

    @After
    public void close() {
        host.close();
    }

    /** Plays chapter {@code row} of a book from its chapter list. */
    private void play(int book, int row) {
        // The 1 s wait lets the host clock run long enough for the chosen chapter to start, which
        // is why the player later shows 00:01.
        host.click("boton_ver_todos_los_libros").item("books_recycler", book).item("listView_cat_list", row).waitMs(1000);
    }

    private String lastToast() {
        String toast = host.toasts().get(host.toasts().size() - 1);
        // The report quotes each toast, so the first and last characters are dropped. With no
        // toast this throws.
        return toast.substring(1, toast.length() - 1);
    }

    @Test
    public void aRowPlaysInTheFullPlayerWithItsNotification() {
        play(0, 1);
        assertEquals("StreamingPlayerFragment", screen(host));
        assertTrue(player.isPlaying());
        // The title view's text starts with a space.
        assertEquals(" Génesis 2", host.textOf("titulos_nombres_hablada"));
        assertEquals("00:01", host.textOf("currentDuration"));
        assertEquals("00:20", host.textOf("finalDuration"));
        assertTrue(((ImageView) host.view("trackImage")).getDrawable() instanceof BitmapDrawable);
        // After the 1 s wait the progress is already at least 1000.
        assertTrue(((CircularSeekBar) host.view("seekBar")).getProgress() >= 1000);
        // In the report, a notification reads as its id, its channel in brackets, then the quoted
        // title.
        assertTrue(host.notifications().get(0).startsWith("#101 [audio_player] \"Génesis 2\""));
    }

    @Test
    public void controlsMoveThroughTheListAtBothEndsAndSeek() {
        play(0, 1);
        host.click("nextButton").waitMs(500);
        // Book 0's list has two rows here, so next from index 1 wraps to 0 and previous from 0
        // wraps to 1.
        assertEquals("past the last comes the first", 0, player.audioIndex);
        host.click("prevButton").waitMs(500);
        assertEquals("before the first comes the last", 1, player.audioIndex);
        host.click("playButton");
        assertFalse(player.isPlaying());
        host.click("playButton");
        assertTrue(player.isPlaying());
        host.swipe("seekBar", "left");
        // A left swipe on seekBar seeks to at least 15 s.
        assertTrue(player.getCurrentPosition() >= 15000);
    }

    @Test
    public void theEndOfATrackMovesOnAsRepeatAndShuffleSay() {
        play(0, 0);
        // The repeat dialog takes a count of 1, then is switched on.
        host.click("repeatButton").text("countEditText", "1").click("onButton");
        host.swipe("seekBar", "left").waitMs(6000);
        // The first end replays index 0 once, and the second end moves on to index 1.
        assertEquals("repeated once", 0, player.audioIndex);
        host.swipe("seekBar", "left").waitMs(6000);
        assertEquals(1, player.audioIndex);
        host.click("repeatButton").click("offButton").swipe("seekBar", "left").waitMs(6000);
        // With repeat off, the end of the last track stops playback instead of wrapping.
        assertFalse("the last track ends the list", player.isPlaying());
        host.click("shuffleButton").click("playButton").swipe("seekBar", "left").waitMs(6000);
        // With shuffle, the last track's end goes on to index 0, the only other track of two.
        assertEquals("with shuffle the last track goes on to another", 0, player.audioIndex);
        assertTrue(player.isPlaying());
    }

    @Test
    public void theMiniPlayerFollowsPlaybackAndReopensThePlayer() {
        // Before anything has played, the mini player is hidden.
        assertEquals(View.GONE, host.activity().findViewById(R.id.ejecutar_el_reproductor).getVisibility());
        play(0, 1);
        host.back();
        assertEquals("Génesis 2", host.textOf("title"));
        host.click("play_pause_wrapper");
        assertFalse(player.isPlaying());
        host.click("play_pause_wrapper");
        assertTrue(player.isPlaying());
        host.click("ejecutar_el_reproductor");
        assertEquals("StreamingPlayerFragment", screen(host));

        // A saved track without an image still opens; a saved list without an index hides the mini player.
        SharedPreferences storage = host.application().getSharedPreferences("com.EvneLia.AudioCristiana.audioplayer.STORAGE", Context.MODE_PRIVATE);
        // Renaming the key in the stored JSON leaves the saved track without an image field, and
        // the player must still open.
        storage.edit().putString("audioArrayList", storage.getString("audioArrayList", "").replace("\"item_image\"", "\"no_image\"")).apply();
        host.back().click("ejecutar_el_reproductor");
        assertEquals("StreamingPlayerFragment", screen(host));
        storage.edit().remove("audioIndex").apply();
        host.start("com.privovan.PoliticaPrivacidadActivity", null).back();
        // With audioIndex removed, returning to the home from another screen leaves the mini
        // player hidden.
        assertEquals(View.GONE, host.activity().findViewById(R.id.ejecutar_el_reproductor).getVisibility());
    }

    @Test
    public void aTrackThatCannotPlayShowsTheReceiversToastOnce() {
        host.click("ejecutar_leer_biblia").back(); // the home starts again: its receiver stays registered once
        // The server answers 404 for this chapter's file, so playing book 1, row 0 fails.
        ContentStandIn.handle("media.example", "/audio/rut_1.mp3", exchange -> ContentStandIn.sendJson(exchange, 404, "{}"));
        play(1, 0);
        // Exactly one toast shows that only one receiver reacted, even though the home started
        // twice.
        assertEquals(1, host.toasts().size());
        assertEquals(host.application().getString(R.string.cristiana_txt_error_playing_track), lastToast());
        host.back().back().item("books_recycler", 0).offline().item("listView_cat_list", 0);
        // Offline, the same failure gives the network error toast instead.
        assertEquals(host.application().getString(R.string.cristiana_txt_audio_network_error), lastToast());
    }

    @Test
    public void playedItemsAreListedAsRecentlyPlayed() {
        play(0, 1);
        host.back().back().back();
        assertEquals("Génesis 2", host.textOf("recent_title"));
        host.click("botones_de_lo_mas_recientes").swipe("vamos_refrescar", "down");
        assertEquals("CategoryListFragment", screen(host));
        // One row means the played chapter is listed once, and the refresh did not duplicate it.
        assertEquals(1, count(host, "listView_cat_list"));
        assertEquals("Génesis 2", host.textOf("song_title"));
    }

    @Test
    public void exitCancelKeepsPlayingAndConfirmStopsAndRemovesTheNotification() {
        play(0, 0);
        // android:button2 is the dialog's negative button, and android:button1 its positive one.
        host.back().back().back().click("ejecutar_salir").click("android:button2");
        assertTrue(player.isPlaying());
        host.click("ejecutar_salir").click("android:button1");
        assertNull(host.activity());
        assertTrue(host.players().isEmpty());
        // Confirming exit releases every player and removes the playback notification.
        assertTrue(host.notifications().isEmpty());
    }
}
