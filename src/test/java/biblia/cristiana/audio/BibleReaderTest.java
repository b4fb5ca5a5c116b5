/*
 * Drives the Bible reader under Robolectric through AppHost, which starts screens by class name,
 * clicks views by id or text, picks list items and goes back. The tests then check views,
 * preferences, started intents and the bundled database. Each test starts from the main screen.
 * read chains the main screen, a book, a chapter pick and a verse pick, so tests that need the
 * reader's pager get there in one call. column opens the asset database fresh for each query, so
 * assertions see rows the screens wrote. close releases the host after every test, so no screen or
 * state carries over.
 */
package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import biblia.cristiana.audio.host.AppHost;

import com.google.android.material.tabs.TabLayout;
import com.melrelio.cristianalectura.actividades.LecturaDbible;
import com.melrelio.cristianalectura.actividades.MainActivity;
import com.melrelio.cristianalectura.actividades.SearchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import unnamed.AssetDatabaseHelper;

/** The Bible reader through its own screens, as ./start runs them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BibleReaderTest {
    /**
     * Package prefix for the reader's screens, joined to a simple class name because host.start
     * takes the full class name as a string.
     */
    static final String SCREENS = "com.melrelio.cristianalectura.actividades.";
    /**
     * JUnit makes a new instance for each test, so every test gets its own host.
     */
    final AppHost host = AppHost.create();

    @After
    public void close() {
        // Runs after every test, failing ones included, so the host's screens are gone before the
        // next test creates its host.
        host.close();
    }

    /**
     * Returns the first column of the first row as a string, or null when nothing matches. A
     * cleared note or favourite reads back as an empty string, which is not the same as null.
     */
    String column(String sql, String... args) {
        // A new helper on the host's application for each call, so the read sees what the screens
        // committed through their own connections.
        SQLiteDatabase db = new AssetDatabaseHelper((Context) host.application()).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, args)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            // The cursor closes first through try-with-resources, then the database in finally,
            // even when the query throws.
            db.close();
        }
    }

    int count(String id) {
        View list = host.view(id);
        // Handles both list kinds the screens use: a RecyclerView is counted through its adapter,
        // and anything else is cast to GridView, so any other view type throws ClassCastException.
        return list instanceof RecyclerView ? ((RecyclerView) list).getAdapter().getItemCount() : ((GridView) list).getAdapter().getCount();
    }

    Intent lastStarted() {
        List<Intent> started = host.startedIntents();
        // Throws IndexOutOfBoundsException when nothing was started, because the index is then
        // minus one.
        return started.get(started.size() - 1);
    }

    /** Main screen, a book, its chapter and verse: the reader's pager. */
    AppHost read(String book, int chapter, int verse) {
        // Chapter and verse are one-based but grid positions are zero-based, so both subtract one.
        // read("Génesis", 2, 3) picks item 1 of grid, then item 2 of that same grid, which now
        // lists that chapter's verses.
        return host.start(SCREENS + "MainActivity", null).click(book).item("grid", chapter - 1).item("grid", verse - 1);
    }

    // Title, three tabs, the books, search, toolbar tap and back to the menu
    @Test
    public void mainScreen() {
        host.start(SCREENS + "MainActivity", null);
        MainActivity main = host.activity(MainActivity.class);
        assertEquals("Regresar al menú", main.getTitle().toString());
        TabLayout tabs = host.view("sliding_tabs");
        assertEquals("Libros Notas Favoritos", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        // texts() reports each visible text as a quoted "text: ..." entry, so the book name is
        // matched with that prefix and the quotes.
        assertTrue(host.texts().contains("text: \"Filipenses\""));
        host.click("Buscar");
        host.activity(SearchActivity.class);
        // Back from search returns to the main screen, and tapping its toolbar then finishes it,
        // so no activity is left.
        host.back().click("toolbar_appbar");
        assertNull(host.activity());
        // Back on a freshly started main screen also finishes it.
        host.start(SCREENS + "MainActivity", null).back();
        assertNull(host.activity());
    }

    // Chapter grid, verse grid, the pager at the verse (saved as last reading),
    // text size, theme, back to the chapter grid, up
    @Test
    public void readBook() {
        host.start(SCREENS + "MainActivity", null).click("Génesis");
        // Génesis has two chapters in the bundled data. After the first chapter is picked, the
        // same grid shows its five verses.
        assertEquals(2, count("grid"));
        host.item("grid", 0);
        assertEquals("Seleccione el versículo", host.textOf("msg"));
        assertEquals(5, count("grid"));
        host.item("grid", 2);
        ViewPager pager = host.view("viewpager");
        // The pager page follows the chapter, so chapter 1 is page 0. Verse 3 is row 2 of
        // versiculos.
        assertEquals(0, pager.getCurrentItem());
        assertEquals("2 tabs", ((TabLayout) host.view("sliding_tabs")).getTabCount() + " tabs");
        TextView verse = ((RecyclerView) host.view("versiculos")).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.text);
        assertTrue(verse.getText().toString().startsWith("3  Y dijo Dios: Sea la luz"));
        LecturaDbible reader = host.activity(LecturaDbible.class);
        // Opening the reader at verse 3 already stores its position, 2, under lastread/posi.
        assertEquals(2, reader.getSharedPreferences("lastread", Context.MODE_PRIVATE).getInt("posi", -1));
        host.click("size");
        // One tap of size stores 22 in the app preferences.
        assertEquals(22, reader.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("size", 0));
        verse = ((RecyclerView) host.view("versiculos")).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.text);
        // xhdpi has a density of 2, so text size 22 renders as 44 pixels. The tolerance absorbs
        // float rounding.
        assertEquals(22f * 2, verse.getTextSize(), 0.1f);
        // fab_chapter brings back the chapter grid with Génesis's two chapters.
        host.click("fab_chapter");
        assertEquals(2, count("grid"));
        host.click("theme");
        assertEquals(1, reader.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0));
        // Navigate up is the toolbar's up button, and it returns to the main screen.
        host.click("Navigate up");
        host.activity(MainActivity.class);
    }

    // The listen button plays the chapter's recording from the audio catalogue
    @Test
    public void listenChapter() {
        // The listen button passes the chapter's audio address to a separate player screen in the
        // audioUrl extra. The test reads that extra from the last started intent instead of
        // running the player.
        read("Génesis", 1, 1).click("podcast");
        Intent play = lastStarted();
        assertEquals("com.privovan.ReproductorDeAudio", play.getComponent().getClassName());
        assertEquals("http://media.example/audio/genesis_1.mp3", play.getStringExtra("audioUrl"));
    }

    // ultimalectura (and a reader intent with "num" and no "click") reopen the saved chapter and verse
    @Test
    public void continueReading() {
        // The first back leaves the reader, the second leaves the verse grid, and the position has
        // been saved by then.
        read("Génesis", 2, 3).back().back();
        host.start(SCREENS + "ultimalectura", null);
        ViewPager pager = host.activity(LecturaDbible.class).findViewById(R.id.viewpager);
        // Chapter 2 maps to pager page 1. The chapter and verse grid stays hidden because the
        // saved reading skips both picks.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, host.activity().findViewById(R.id.grid).getVisibility());
    }

    // A note written while reading, the notes tab, its verse, delete
    @Test
    public void notes() {
        // Tapping verse row 0 opens a list dialog. Its item 3 is the note action, and the text
        // goes into nota_texto before saving.
        read("Juan", 1, 1).item("versiculos", 0).item("select_dialog_listview", 3).text("nota_texto", "El Verbo").click("Guardar");
        // Juan is book 43 here, and the note is stored on the verse's own row of versiculos_todos.
        assertEquals("El Verbo", column("SELECT nota FROM versiculos_todos WHERE libro_id = 43 AND capitulos = 1 AND versiculo = 1"));
        // Half a second passes on the host before the notes tab is read.
        host.back().click("Notas").waitMs(500);
        assertEquals("El Verbo", host.textOf("noteText"));
        host.click("Juan 1:1");
        // The note's reference opens the reader with verseBook 1, the verse of Juan 1:1.
        assertEquals(1, host.activity(LecturaDbible.class).getIntent().getIntExtra("verseBook", 0));
        host.back().click("noteActions").click("Borrar");
        // Deleting leaves an empty string, not null, so column returns "".
        assertEquals("", column("SELECT nota FROM versiculos_todos WHERE libro_id = 43 AND capitulos = 1 AND versiculo = 1"));
        assertEquals("Aún no tiene notas", host.textOf("no_notas"));
    }

    // A favourite marked while reading, the favourites tab, the dialog's Open, Close and Delete
    @Test
    public void favourites() {
        // Item 2 of the same verse dialog marks a favourite, where item 3 writes a note.
        read("Génesis", 1, 3).item("versiculos", 2).item("select_dialog_listview", 2);
        host.back().click("Favoritos").waitMs(500);
        assertEquals(1, count("favoritos_lista"));
        host.item("favoritos_lista", 0);
        // Tapping a favourite opens an action dialog headed by its reference.
        assertEquals("Génesis 1:3", host.textOf("favoriteActionReference"));
        host.click("favoriteActionOpen");
        assertEquals(3, host.activity(LecturaDbible.class).getIntent().getIntExtra("verseBook", 0));
        host.back().item("favoritos_lista", 0).click("favoriteActionClose");
        // Close only dismisses the dialog, so the entry is still there for the delete that
        // follows.
        assertNull(host.dialog());
        host.item("favoritos_lista", 0).click("favoriteActionDelete");
        assertEquals(0, count("favoritos_lista"));
        // Book 1 is Génesis, and removing the favourite leaves an empty string in its column.
        assertEquals("", column("SELECT favorito FROM versiculos_todos WHERE libro_id = 1 AND capitulos = 1 AND versiculo = 3"));
    }

    // The search finds verses (count, bold word), the exact-word switch lists each verse once,
    // a result opens the reader at its verse, no match shows 0
    @Test
    public void searchVerses() {
        // text fills the search field, and enter submits it.
        host.start(SCREENS + "SearchActivity", null).text("search_src_text", "luz").enter("search_src_text");
        assertEquals("5 Coincidencias.", host.textOf("count_result"));
        host.click("sw_filter").enter("search_src_text");
        // With the exact-word switch on, the same word gives four matches instead of five.
        assertEquals("4 Coincidencias.", host.textOf("count_result"));
        host.item("listSearch", 0);
        Intent open = host.activity(LecturaDbible.class).getIntent();
        // Comparing two maps makes a failure print all three extras at once. The first result is
        // Génesis 1:4.
        assertEquals(Map.of("idBook", 1, "chapterBook", 1, "verseBook", 4),
                Map.of("idBook", open.getIntExtra("idBook", 0), "chapterBook", open.getIntExtra("chapterBook", 0), "verseBook", open.getIntExtra("verseBook", 0)));
        // Back returns to the search screen, where a word with no matches reports zero.
        host.back().text("search_src_text", "zzz").enter("search_src_text");
        assertEquals("0 Coincidencias.", host.textOf("count_result"));
    }

    // Letter grid, live search, definition, share, the three-level back (banner on the stand-in)
    @Test
    public void dictionary() {
        // grid_2 is the letter grid. Item 1 is the second letter, which has two entries in the
        // bundled data.
        host.start(SCREENS + "DictionaryActivity", null).item("grid_2", 1);
        assertEquals(2, count("listSearch"));
        // Typing filters the list as the text changes, without enter, down to one entry.
        host.text("search_src_text", "bel");
        assertEquals(1, count("listSearch"));
        host.item("listSearch", 0);
        assertEquals("Belén", host.textOf("name"));
        assertTrue(host.textOf("dictionaryText").startsWith("Ciudad de Judá"));
        host.click("fab_shareDictionaryVerse");
        // Sharing goes through a chooser, so the actual send intent is inside EXTRA_INTENT of the
        // first outgoing intent.
        Intent send = host.outgoing().get(0).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Belén\n\nCiudad de Judá"));
        // Back unwinds three levels: from the definition to the list, from the list to the
        // 26-letter grid, and from the grid out of the screen.
        host.back();
        assertEquals(View.VISIBLE, host.view("listSearch").getVisibility());
        host.back();
        assertEquals(26, count("grid_2"));
        host.back();
        assertNull(host.activity());
    }
}
