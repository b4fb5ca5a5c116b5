/*
 * Drives the devotional screens under Robolectric against DevotionalApi, covering paging, error
 * and retry, the detail's player, amen, save, share and navigation between sections. The screens
 * fetch on background threads, so waitFor alternates real sleeps with host time until a condition
 * holds. To know when work has ended, tests read the activities' own fields: adapter items, busy
 * flags and player state. openList and openFirstDetail are the shared entry paths. The first
 * returns the list after its first page of ten, and the second returns the first card's detail
 * once its player is prepared and loading has ended.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.host.AppHost;
import biblia.cristiana.audio.stubs.DevotionalApi;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.privovan.reflexiones.DevocionalesActivity;
import com.privovan.reflexiones.DevocionalesDetalleActivity;
import com.privovan.reflexiones.DevocionalesGuardadosActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The devotionals through the app's own screens, on the content stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DevotionalsTest {
    /**
     * A new host per test instance, released in close.
     */
    private final AppHost host = AppHost.create();

    @After
    public void close() {
        // The flag is static and shared across the process, so it is reset first, before a failed
        // test can leave the next one facing errors.
        DevotionalApi.failing = false;
        host.close();
    }

    /** The screens load on background threads: real time passes until the screen has what the test waits for. */
    void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 250 rounds of a 20 ms sleep plus 20 ms of host time, about five seconds of each,
        // ending as soon as the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            host.waitMs(20);
        }
        // Checked once more after the loop, so running out of rounds fails the test rather than
        // letting it carry on.
        assertTrue(done.getAsBoolean());
    }

    static int episodes(DevocionalesActivity list) {
        // items is read through a wildcard ArrayList cast, because only its size is needed.
        return ((ArrayList<?>) list.episodeAdapter.items).size();
    }

    DevocionalesActivity openList() throws InterruptedException {
        host.start(DevocionalesActivity.class.getName(), null);
        DevocionalesActivity list = host.activity(DevocionalesActivity.class);
        // Ten is the first page, and the list is returned only once that page has arrived.
        waitFor(() -> episodes(list) == 10);
        return list;
    }

    DevocionalesDetalleActivity openFirstDetail() throws InterruptedException {
        openList();
        host.item("devocionales_recycler", 0);
        DevocionalesDetalleActivity detail = host.activity(DevocionalesDetalleActivity.class);
        // Both conditions must hold: audio prepared and loading bar hidden, before tests touch
        // play, amen, save or share.
        waitFor(() -> detail.playerPrepared && detail.loadingBar.getVisibility() == View.GONE);
        return detail;
    }

    @Test
    public void listLoadsPagesWithoutRepeatsUntilTheEnd() throws Exception {
        DevocionalesActivity list = openList();
        RecyclerView recycler = list.findViewById(R.id.devocionales_recycler);
        View card = recycler.getLayoutManager().findViewByPosition(0);
        assertEquals("Fe en medio de la tormenta", ((TextView) card.findViewById(R.id.devocional_card_title)).getText().toString());
        assertEquals("Devocionales para la Mujer", ((TextView) card.findViewById(R.id.devocional_card_channel)).getText().toString());
        // After the first page hasMoreItems is still true, and picking the last card asks for the
        // next page.
        assertTrue(list.hasMoreItems);
        host.item("devocionales_recycler", recycler.getAdapter().getItemCount() - 1);
        // After the second page there are 20 items and the flag is still true. Only a further
        // request at the end finds that nothing is left.
        waitFor(() -> episodes(list) == 20 && list.hasMoreItems);
        recycler.scrollToPosition(recycler.getAdapter().getItemCount() - 1);
        waitFor(() -> !list.hasMoreItems);
        // The empty page clears hasMoreItems and shows the end toast, and the count stays at 20
        // with nothing repeated.
        assertEquals("No hay más devocionales.", ShadowToast.getTextOfLatestToast());
        assertEquals(20, recycler.getAdapter().getItemCount());
    }

    @Test
    public void serverErrorShowsTheEmptyViewAndRetryReloads() throws Exception {
        // Set before the screen starts, so the very first load fails and the empty view with its
        // retry button appears.
        DevotionalApi.failing = true;
        host.start(DevocionalesActivity.class.getName(), null);
        DevocionalesActivity list = host.activity(DevocionalesActivity.class);
        waitFor(() -> list.emptyView.getVisibility() == View.VISIBLE);
        // Cleared before retry, so the reload succeeds and hides the empty view again.
        DevotionalApi.failing = false;
        host.click("devocionales_retry");
        waitFor(() -> episodes(list) == 10);
        assertEquals(View.GONE, list.emptyView.getVisibility());
    }

    @Test
    public void cardOpensTheDetailWhichRefreshesAndCountsAView() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail();
        // Episode 101 is the first card, and its title and date are shown by the detail.
        assertEquals(101, detail.episode.id);
        assertEquals("Fe en medio de la tormenta", detail.titleView.getText().toString());
        assertEquals("2024-05-28", detail.dateView.getText().toString());
        // The view counter climbs above 40 once the detail records its view. waitFor covers the
        // background call.
        waitFor(() -> detail.episode.views > 40);
    }

    @Test
    public void playPausesAndSeeks() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail();
        // Before playback, the remaining time shows the whole 20-second length with a leading
        // minus.
        assertEquals("-00:20", host.textOf("devocional_audio_remaining"));
        // The overlay toggles playback, and 1.5 s of host time lets the seek bar move past zero.
        host.click("devocional_detail_play_overlay").waitMs(1500);
        assertTrue(detail.isAudioPlaying());
        assertTrue(detail.waveformView.playing);
        assertTrue(detail.seekBar.getProgress() > 0);
        host.click("devocional_detail_play_overlay");
        assertFalse(detail.waveformView.playing);
        // Setting the progress alone does not seek. The stop-tracking callback moves the player,
        // so the test calls it as a finished drag would.
        detail.seekBar.setProgress(10000);
        shadowOf(detail.seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(detail.seekBar);
        // A zero wait runs the posted seek before the position is read. 10000 is in milliseconds,
        // so elapsed shows 00:10 once playback resumes.
        host.waitMs(0);
        assertEquals(10000, detail.mediaPlayer.getCurrentPosition());
        host.click("devocional_detail_play_overlay").waitMs(300);
        assertEquals("00:10", host.textOf("devocional_audio_elapsed"));
    }

    @Test
    public void amenIsSentOncePerDevice() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail();
        int before = detail.episode.amen;
        host.click("devocional_amen_button");
        // amenBusy turns false when the send is done, and the count then has risen by exactly one.
        waitFor(() -> !detail.amenBusy);
        assertEquals(before + 1, detail.episode.amen);
        // A second tap shows a dialog instead of sending, so the count stays at before + 1.
        host.click("devocional_amen_button");
        assertNotNull(ShadowDialog.getLatestDialog());
        assertEquals(before + 1, detail.episode.amen);
    }

    @Test
    public void savedEpisodeIsListedPlaysOfflineAndIsDeleted() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail();
        host.click("devocional_save_button");
        waitFor(() -> !detail.saveBusy);
        // Once the episode is saved, its save button is disabled.
        assertFalse(detail.saveButton.isEnabled());
        host.start(DevocionalesGuardadosActivity.class.getName(), null);
        DevocionalesGuardadosActivity saved = host.activity(DevocionalesGuardadosActivity.class);
        waitFor(() -> saved.savedAdapter.getItemCount() == 1);
        // The network is cut before the saved episode opens, so playback has to come from the
        // saved file.
        host.offline().item("devocionales_guardados_recycler", 0);
        DevocionalesDetalleActivity offline = host.activity(DevocionalesDetalleActivity.class);
        waitFor(() -> offline.playerPrepared);
        // Saved audio is stored under devocionales as <id>.audio in internal files, 101.audio for
        // this episode.
        assertEquals(new File(saved.getFilesDir(), "devocionales/101.audio").getAbsolutePath(), offline.currentAudioPath);
        host.back();
        // Back returns to the saved list, whose row carries the delete button.
        host.click("devocional_saved_delete");
        waitFor(() -> saved.savedAdapter.getItemCount() == 0 && saved.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("Devocional eliminado.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheAudioThroughTheChooser() throws Exception {
        DevocionalesDetalleActivity detail = openFirstDetail();
        host.click("devocional_share_button");
        waitFor(() -> !detail.shareBusy);
        // Takes the last outgoing intent because earlier ones may already be recorded.
        Intent chooser = host.outgoing().get(host.outgoing().size() - 1);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/mpeg", send.getType());
        // The stream is a content URI, so the receiving app reads it through a content provider
        // rather than a file path.
        assertEquals("content", ((android.net.Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void bottomNavigationAndBackMoveBetweenSections() throws Exception {
        DevocionalesActivity list = openList();
        BottomNavigationView nav = list.findViewById(R.id.bottom_navigation);
        nav.setSelectedItemId(R.id.devocionales_nav_detalle);
        // The detail section needs a chosen episode and shows a toast instead of opening.
        assertEquals("Primero elige un devocional.", ShadowToast.getTextOfLatestToast());
        nav.setSelectedItemId(R.id.devocionales_nav_guardados);
        // Choosing saved finishes the list and opens the saved screen, and the zero wait lets that
        // happen.
        host.waitMs(0);
        assertTrue(list.isFinishing() || list.isDestroyed());
        host.activity(DevocionalesGuardadosActivity.class);
        DevocionalesActivity other = openList();
        assertNotNull(other.findViewById(R.id.adContainer));
        // Back from the list does not return to the saved screen behind it. It ends on the app's
        // main screen.
        host.back();
        assertTrue(other.isFinishing() || other.isDestroyed());
        assertEquals("com.privovan.MainActivity", host.activity().getClass().getName());
    }

    @Test
    public void inicioReturnsToTheOneHome() throws Exception {
        host.start("com.privovan.MainActivity", null).click("ejecutar_escuchar_podcast");
        waitFor(() -> episodes(host.activity(DevocionalesActivity.class)) == 10);
        host.item("devocionales_recycler", 0).click("devocionales_nav_inicio");
        // From a detail, Inicio clears every screen above the single main screen, so the stack
        // holds one.
        assertEquals(1, host.stack().size());
    }
}
