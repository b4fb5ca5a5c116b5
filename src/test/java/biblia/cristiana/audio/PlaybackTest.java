package biblia.cristiana.audio;

import static biblia.cristiana.audio.AudioFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.EvneLia.AudioCristiana.service.MediaPlayerService;
import com.privovan.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.StreamingPlayerFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PlaybackTest {

    private static RecyclerView list(MainActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    private static MainActivity openGenesis(MediaPlayerService[] player) {
        AudioFixture.catalogue();
        player[0] = AudioFixture.bindServices();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        activity.findViewById(R.id.boton_ver_todos_los_libros).performClick();
        idle();
        list(activity, R.id.books_recycler).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        return activity;
    }

    @Test
    public void aRowPlaysItsListAndTheControlsMoveThroughIt() throws Exception {
        MediaPlayerService[] player = new MediaPlayerService[1];
        MainActivity activity = openGenesis(player);
        list(activity, R.id.listView_cat_list).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.song_row).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof StreamingPlayerFragment);
        assertTrue(player[0].isPlaying());
        assertEquals(1, player[0].audioIndex);
        assertEquals(" Génesis 2", ((TextView) activity.findViewById(R.id.titulos_nombres_hablada)).getText().toString());
        assertEquals("05:00", ((TextView) activity.findViewById(R.id.finalDuration)).getText().toString());
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(101));
        AudioFixture.screenshot(activity, "audio_player");

        activity.findViewById(R.id.nextButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("past the last track comes the first", 0, player[0].audioIndex);
        activity.findViewById(R.id.prevButton).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, player[0].audioIndex);

        activity.findViewById(R.id.playButton).performClick();
        assertFalse(player[0].isPlaying());

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        View mini = activity.findViewById(R.id.ejecutar_el_reproductor);
        assertEquals(View.VISIBLE, mini.getVisibility());
        assertEquals("Génesis 2", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        activity.findViewById(R.id.play_pause_wrapper).performClick();
        idle();
        assertTrue(player[0].isPlaying());
        AudioFixture.screenshot(activity, "audio_mini_player");
    }

    @Test
    public void aTrackThatCannotPlayShowsTheErrorToast() {
        MediaPlayerService[] player = new MediaPlayerService[1];
        MainActivity activity = openGenesis(player);
        unnamed.ContentItem broken = new unnamed.ContentItem();
        broken.title = "Roto";
        broken.audioUrl = "http://media.example/audio/missing.mp3";
        java.util.ArrayList<unnamed.ContentItem> list = new java.util.ArrayList<>();
        list.add(broken);
        unnamed.PlaybackPreferences prefs = new unnamed.PlaybackPreferences(activity.getApplicationContext());
        prefs.saveAudioList(list);
        prefs.saveAudioIndex(0);
        player[0].playSaved();
        idle();
        assertEquals(activity.getString(R.string.cristiana_txt_error_playing_track), ShadowToast.getTextOfLatestToast());
    }
}
