/*
 * Drives the audio home screen through a host that starts the activity, clicks views by id, and
 * reports the resulting screens, lists, toasts and intents. Each test begins from a fresh start
 * and closes the host afterwards. The counts and titles checked come from the data the app loads
 * during the test.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.host.AppHost;

import com.privovan.MainActivity;
import com.privovan.PoliticaPrivacidadActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.InterstitialAdManager;

/** The audio home, com.privovan.MainActivity, through its own screens, as ./start runs them. */
@RunWith(RobolectricTestRunner.class)
public class AudioHomeTest {
    private final AppHost host = AppHost.create();

    @Before
    public void start() {
        // Clearing the shared interstitial manager makes its tap count start from zero, as in a
        // new process.
        InterstitialAdManager.instance = null; // a new process
        host.start("com.privovan.MainActivity", null);
    }

    @After
    public void close() {
        host.close();
    }

    /** The visible fragment's class name. */
    static String screen(AppHost host) {
        // Takes the first space-separated word of the first fragment entry, which is its class
        // name.
        return host.fragments().get(0).split(" ")[0];
    }

    static int count(AppHost host, String list) {
        return ((RecyclerView) host.view(list)).getAdapter().getItemCount();
    }

    @Test
    public void homeShowsCatalogueAndOpensABooksChapters() {
        assertEquals(host.application().getString(R.string.app_name), host.textOf("titulos_nombres_hablada"));
        // The home shows six categories, the full list shows five books, and the first book shows
        // two chapters.
        assertEquals(6, count(host, "category_recycler"));
        host.click("boton_ver_todos_los_libros");
        assertEquals(5, count(host, "books_recycler"));
        host.item("books_recycler", 0);
        assertEquals("CategoryFragment", screen(host));
        assertEquals(2, count(host, "listView_cat_list"));
        assertEquals("Génesis 1", host.textOf("song_title"));
    }

    @Test
    public void cardsGoWhereTheCodeSendsThemAndTheFourthGatedTapTakesTheInterstitialPath() {
        // cards and screens are parallel arrays: tapping cards[i] must open screens[i].
        String[] cards = {"ejecutar_leer_biblia", "ejecutar_leer_diccionario", "ejecutar_ver_imagenes", "ejecutar_leer_versiculos",
                "ejecutar_escuchar_podcast", "ejecutar_leer_privacidad"};
        String[] screens = {"com.melrelio.cristianalectura.actividades.MainActivity", "com.melrelio.cristianalectura.actividades.DictionaryActivity",
                "com.valletra.imagenescristianas.actividades.MainActivity", "com.privovan.versiculohoy.VersiculoHoyActivity",
                "com.privovan.reflexiones.DevocionalesActivity", PoliticaPrivacidadActivity.class.getName()};
        for (int i = 0; i < cards.length; i++) {
            host.click(cards[i]);
            assertEquals(screens[i], host.activity().getClass().getName());
            // The fourth card is the gated tap that triggers the interstitial path, and after it
            // the tap count is back to 0.
            if (i == 3) {
                assertTrue(InterstitialAdManager.instance.adTriggered);
                assertEquals(0, InterstitialAdManager.instance.clickCount);
            }
            host.back();
            // Back must return to the audio home before the next card is tried.
            host.activity(MainActivity.class);
        }
        host.click("ejecutar_mis_descargas");
        assertEquals("DownloadsFragment", screen(host));
        host.back().click("ejecutar_mis_playlist");
        assertEquals("PlaylistContext", screen(host));
    }

    @Test
    public void notificationsCardAsksForThePermissionAgainAfterADenial() {
        // The card asks for POST_NOTIFICATIONS and asks again after a denial; the grant is then
        // checked on the application.
        String[] notifications = {Manifest.permission.POST_NOTIFICATIONS};
        host.click("quiero_activar_notificaciones");
        assertArrayEquals(notifications, host.pendingPermissions());
        host.deny().click("quiero_activar_notificaciones");
        assertArrayEquals(notifications, host.pendingPermissions());
        host.allow();
        assertEquals(PackageManager.PERMISSION_GRANTED, host.application().checkSelfPermission(notifications[0]));
    }

    @Test
    public void searchIgnoresAccentsAndItsIconsClearThenGoBack() {
        // The query in upper case and without the accent still finds Génesis 2, so the filter
        // ignores both case and accents.
        host.click("boton_buscador").text("search_view", "GENESIS 2");
        assertEquals(1, ((android.widget.ListView) host.view("listView_cat_list")).getAdapter().getCount());
        assertEquals("Génesis 2", host.textOf("song_title"));
        // The right icon clears the query, and the left icon returns to the home.
        host.tap("search_view", "right");
        assertEquals("", host.textOf("search_view"));
        host.tap("search_view", "left");
        assertEquals("HomeFragment", screen(host));
    }

    @Test
    public void playlistsAreCreatedOpenedAndFilledFromASongsPopup() {
        host.click("ejecutar_mis_playlist");
        for (String name : new String[]{"Mañana", "Noche"}) {
            // The dialog's field is found by its hint, and android:button1 is the dialog's
            // positive button.
            host.click("new_playlist_button").text("Nombre de la lista", name).click("android:button1");
        }
        assertEquals(2, count(host, "playlists_recycler"));
        host.item("playlists_recycler", 0);
        // A new playlist opens on its empty view.
        assertEquals(android.view.View.VISIBLE, host.view("noItemFound").getVisibility());
        host.back().back().click("boton_ver_todos_los_libros").item("books_recycler", 0);
        // Index 1 of the playlist picker is Noche, the second playlist created.
        host.click("song_more").click("popup_song_addto_playlist").item("playlist_list", 1);
        assertEquals("\"Añadido a Noche\"", host.toasts().get(host.toasts().size() - 1));
        host.click("song_more").click("popup_song_share");
        // The first outgoing intent is a chooser whose EXTRA_INTENT carries the share text.
        Intent send = host.outgoing().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        // The share text is the title, a newline, then the audio URL.
        assertEquals("Génesis 1\nhttp://media.example/audio/genesis_1.mp3", send.getStringExtra(Intent.EXTRA_TEXT));
        host.click("song_more").click("popup_song_play");
        assertEquals("StreamingPlayerFragment", screen(host));
        // Reopening Noche shows the one song added from the popup.
        host.back().back().back().click("ejecutar_mis_playlist").item("playlists_recycler", 1);
        assertEquals(1, count(host, "listView_cat_list"));
        assertEquals("Génesis 1", host.textOf("song_title"));
    }

    @Test
    public void drawerToolbarBackAndSystemBackMoveAsTheCodeSays() {
        // waitMs lets the drawer animation finish before its state is checked.
        host.click("boton_ver_todos_los_libros").click("boton_indicador").waitMs(500);
        DrawerLayout drawer = host.view("menu_capa");
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // With the drawer open, back closes it and leaves the books screen in place.
        host.back().waitMs(500);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("AllBooksFragment", screen(host));
        host.click("boton_regresar");
        assertEquals("HomeFragment", screen(host));
        // Picking the drawer's first entry closes the drawer and shows the home fragment.
        host.click("boton_ver_todos_los_libros").click("boton_indicador").waitMs(500).item("contenido_habl", 0).waitMs(500);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals("HomeFragment", screen(host));
        host.back();
        // Back on the home finishes the activity and leaves none.
        assertNull(host.activity());
    }

    @Test
    public void privacyButtonsGoBackHomeAndToTheWeb() {
        host.click("ejecutar_leer_privacidad").click("privacyBack");
        host.activity(MainActivity.class);
        host.click("ejecutar_leer_privacidad").click("privacyHomeButton");
        // The home button leaves a single activity on the stack.
        assertEquals(1, host.stack().size());
        host.activity(MainActivity.class);
        host.click("ejecutar_leer_privacidad").click("privacyWebButton");
        Intent web = host.outgoing().get(0);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        // The web button sends a VIEW intent with an https address.
        assertTrue(web.getDataString().startsWith("https://"));
    }
}
