/*
 * Tests VersiculoHoyActivity against the verse API that ContentStandIn serves. It covers today's
 * and yesterday's verses with their view and like counts, the offline error and its retry, and
 * likes counted once. It also covers the background and typography dialogs, whose choices last
 * across a reopen, sharing each verse as a JPEG through a chooser, both back routes and the ad
 * banner. get() asks the server directly, so the screen can be compared with what the server
 * holds. state() reads the view model's current UI state, and reached() asserts a condition after
 * a step. That works because every AppHost step waits for coroutine IO work to end.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.privovan.MainActivity;
import com.privovan.versiculohoy.VersiculoHoyActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import biblia.cristiana.audio.host.AppHost;
import unnamed.VerseHomeUiState;

/** Verse of the day through the screen on the verse API stand-in (verses.example). */
@RunWith(RobolectricTestRunner.class)
public class VerseOfTheDayTest {
    /**
     * The activity's full class name, as AppHost.start takes it.
     */
    private static final String VERSE = "com.privovan.versiculohoy.VersiculoHoyActivity";
    /**
     * Base of the API paths that get() appends, such as api_versiculos.php?action=hoy.
     */
    private static final String API = "https://verses.example/api/";

    /** What the stand-in serves now (the test asks it directly). */
    private static JSONObject get(String path) throws Exception {
        // Opens a plain URL connection from the test thread and returns the response's "data"
        // object. It only works while the host is online, since going offline stops
        // ContentStandIn.
        try (InputStream in = new URL(API + path).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    private static VerseHomeUiState state(AppHost host) {
        // Fails with AssertionError when another activity is in front, because activity(Class)
        // checks the foreground type.
        return host.activity(VersiculoHoyActivity.class).viewModel.stateFlow.getValue();
    }

    /** The screen's loads run on coroutine IO threads, which the host lets finish within each step. */
    private static AppHost reached(AppHost host, BooleanSupplier done) {
        // Checks once, with no polling: the step that came before already ran the app until it
        // settled.
        assertTrue("the screen did not get there", done.getAsBoolean());
        return host;
    }

    /** Opens the screen online and waits until today's and yesterday's verses and the background are shown. */
    private static AppHost open(AppHost host) {
        // Null extras give a plain start. The condition needs both verses in the state and a
        // drawable on the background view.
        host.start(VERSE, null);
        return reached(host, () -> state(host).today != null && state(host).previous != null
                && ((ImageView) host.view("versiculoHoyBackground")).getDrawable() != null);
    }

    @Test
    public void showsTodayAndYesterdayWithTheirCountsAndRegistersAView() throws Exception {
        try (AppHost host = AppHost.create()) {
            // Fetched before the screen opens, so these counts come before the view the screen
            // registers.
            JSONObject today = get("api_versiculos.php?action=hoy");
            JSONObject yesterday = get("api_versiculos.php?action=ayer");
            // Opening registers one view of today's verse, so its count must reach the fetched
            // vistas plus 1.
            reached(open(host), () -> state(host).today.getViewCount() == today.optInt("vistas") + 1);
            assertEquals(today.getString("referencia"), host.textOf("versiculoHoyTodayReference"));
            assertEquals(today.getString("texto"), host.textOf("versiculoHoyTodayText"));
            // Views show as "N vistas". Each like button shows the count, a line break, then "Me
            // gusta".
            assertEquals((today.getInt("vistas") + 1) + " vistas", host.textOf("versiculoHoyTodayViewsCount"));
            assertEquals(today.getInt("likes") + "\nMe gusta", host.textOf("versiculoHoyLike"));
            assertEquals(yesterday.getString("referencia"), host.textOf("versiculoHoyPreviousReference"));
            // Yesterday's count is unchanged: only today's verse gets a view when the screen
            // opens.
            assertEquals(yesterday.getInt("vistas") + " vistas", host.textOf("versiculoHoyPreviousViewsCount"));
            assertEquals(yesterday.getInt("likes") + "\nMe gusta", host.textOf("versiculoHoyPreviousLike"));
            // The server's stats for today's id agree, so the view was sent to the server and not
            // only counted on screen.
            assertEquals(today.getInt("vistas") + 1, get("api_versiculos_stats.php?action=stats&id=" + today.getInt("id")).getInt("vistas"));
        }
    }

    @Test
    public void offlineShowsTheErrorWhoseRetryReloadsThenTheCachedVerses() throws Exception {
        try (AppHost host = AppHost.create()) {
            // Started offline, the error panel is shown at once.
            host.offline().start(VERSE, null);
            assertEquals(View.VISIBLE, host.view("versiculoHoyError").getVisibility());
            assertEquals("Sin conexión o contenido no disponible. Inténtalo de nuevo.", host.textOf("versiculoHoyErrorMessage"));

            // Back online, the retry loads both verses without reopening the screen.
            host.online().click("versiculoHoyRetry");
            reached(host, () -> state(host).today != null && state(host).previous != null);
            String today = host.textOf("versiculoHoyTodayReference");
            String yesterday = host.textOf("versiculoHoyPreviousReference");

            // Reopened offline, the screen shows the same references, so it keeps the verses it
            // loaded for use without network.
            host.offline().start(VERSE, null);
            assertEquals(today, host.textOf("versiculoHoyTodayReference"));
            assertEquals(yesterday, host.textOf("versiculoHoyPreviousReference"));
        }
    }

    @Test
    public void likeTodayAndLikeYesterdayEachCountOnce() throws Exception {
        try (AppHost host = AppHost.create()) {
            open(host);
            int todayId = state(host).today.getId();
            int yesterdayId = state(host).previous.getId();
            // Like counts are read from the server before any like is sent.
            int todayLikes = get("api_versiculos_stats.php?action=stats&id=" + todayId).getInt("likes");
            int yesterdayLikes = get("api_versiculos_stats.php?action=stats&id=" + yesterdayId).getInt("likes");

            // Each button is tapped twice. The first tap is awaited until the state marks the
            // verse liked. The second is refused with a toast, so each count rises by one only.
            reached(host.click("versiculoHoyLike"), () -> state(host).isLiked).click("versiculoHoyLike");
            reached(host.click("versiculoHoyPreviousLike"), () -> state(host).isPreviousLiked).click("versiculoHoyPreviousLike");
            assertEquals((todayLikes + 1) + "\nMe gusta", host.textOf("versiculoHoyLike"));
            assertEquals((yesterdayLikes + 1) + "\nMe gusta", host.textOf("versiculoHoyPreviousLike"));
            assertEquals(todayLikes + 1, get("api_versiculos_stats.php?action=stats&id=" + todayId).getInt("likes"));
            assertEquals(yesterdayLikes + 1, get("api_versiculos_stats.php?action=stats&id=" + yesterdayId).getInt("likes"));
            // Quoted because AppHost.toasts returns each toast text inside quotes.
            String alreadySent = "\"Ya enviaste tu me gusta a este versículo\"";
            assertEquals(List.of(alreadySent, alreadySent), host.toasts());
        }
    }

    @Test
    public void theBackgroundDialogPicksOneOrARandomOneShownAndKept() throws Exception {
        String mar = "https://verses.example/fondos/mar.jpg";
        try (AppHost host = AppHost.create()) {
            ImageView background = open(host).view("versiculoHoyBackground");
            Drawable first = background.getDrawable();
            // "Mar" is an option of the dialog, found by its shown text. The wait lasts until a
            // new drawable replaces the first one.
            host.click("versiculoHoyBackgroundButton").click("Mar");
            reached(host, () -> background.getDrawable() != first);
            assertEquals(mar, state(host).backgroundUrl);
            // The decoded bitmap's width, 90 px, is that of the image the server returns for this
            // choice.
            assertEquals(90, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());

            // Reopening keeps the chosen background URL.
            open(host);
            assertEquals(mar, state(host).backgroundUrl);

            // "Aleatorio" closes the dialog and picks some background from the same folder other
            // than the current one.
            host.click("versiculoHoyBackgroundButton").click("Aleatorio");
            assertNull(host.dialog());
            assertTrue(state(host).backgroundUrl.startsWith("https://verses.example/fondos/"));
            assertNotEquals(mar, state(host).backgroundUrl);
        }
    }

    @Test
    public void theTypographyDialogSetsSizeAndFontOfBothVersesKept() throws Exception {
        try (AppHost host = AppHost.create()) {
            open(host).click("versiculoHoyTypographyButton");
            SeekBar size = host.view("versiculoHoySizeSeekBar");
            // setProgress calls the seek bar's listener at once, so the label is checked with no
            // host step in between.
            size.setProgress(10);
            assertEquals("32 sp", host.textOf("versiculoHoySizeValue"));
            // The font option is picked by its shown text. After a reopen both verse texts must
            // carry the size and the font.
            host.click("Cursiva");

            open(host);
            // getTextSize returns pixels, so 32 sp is turned into pixels with the same display
            // metrics.
            float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 32, host.application().getResources().getDisplayMetrics());
            for (String id : new String[] {"versiculoHoyTodayText", "versiculoHoyPreviousText"}) {
                TextView text = host.view(id);
                assertEquals(px, text.getTextSize(), 0.01f);
                // ShadowTypeface records the family name the typeface was made from.
                assertEquals("cursive", ((ShadowTypeface) Shadow.extract(text.getTypeface())).getFontDescription().getFamilyName());
            }
        }
    }

    @Test
    public void shareTodayAndYesterdayMakeTheImageAndOpenTheChooser() throws Exception {
        try (AppHost host = AppHost.create()) {
            // Each share tap ends in one chooser intent leaving the app. The wait lasts until the
            // image is written and the chooser is sent.
            reached(open(host).click("versiculoHoyShareButton"), () -> host.outgoing().size() == 1);
            reached(host.click("versiculoHoyPreviousShare"), () -> host.outgoing().size() == 2);
            // File names carry the verse id, with hoy for today and ayer for yesterday.
            String[] names = {"versiculo_hoy_" + state(host).today.getId() + ".jpg", "versiculo_ayer_" + state(host).previous.getId() + ".jpg"};
            for (int i = 0; i < 2; i++) {
                Intent chooser = host.outgoing().get(i);
                assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals("image/jpeg", send.getType());
                Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
                // The image is shared through the app's FileProvider authority, under the
                // versiculo_hoy_share folder.
                assertEquals("content://biblia.cristiana.audio.fileprovider/versiculo_hoy_share/" + names[i], uri.toString());
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.inJustDecodeBounds = true;
                // Only the bounds are decoded, from the file in the cache folder behind that URI,
                // to check its size of 1080 by 1440.
                BitmapFactory.decodeFile(new File(host.application().getCacheDir(), "versiculo_hoy_share/" + names[i]).getPath(), bounds);
                assertEquals(1080, bounds.outWidth);
                assertEquals(1440, bounds.outHeight);
            }
        }
    }

    @Test
    public void toolbarBackAndSystemBackReturnToTheAudioHome() throws Exception {
        try (AppHost host = AppHost.create()) {
            // The toolbar back button. activity(MainActivity.class) asserts that the audio home is
            // in front, and the stack check shows the verse screen was destroyed, not just
            // covered.
            open(host).click("versiculoHoyBack");
            host.activity(MainActivity.class);
            assertTrue(host.stack().stream().noneMatch(a -> a instanceof VersiculoHoyActivity));

            // The same check through the system back key.
            open(host).back();
            host.activity(MainActivity.class);
            assertTrue(host.stack().stream().noneMatch(a -> a instanceof VersiculoHoyActivity));
        }
    }

    @Test
    public void theBannerGoesOnTheAdsStandIn() throws Exception {
        try (AppHost host = AppHost.create()) {
            FrameLayout container = open(host).view("versiculoHoyAdContainer");
            // Exactly one child, of the banner class named here, is placed in the ad container.
            assertEquals(1, container.getChildCount());
            assertEquals("unnamed.BannerView", container.getChildAt(0).getClass().getName());
        }
    }
}
