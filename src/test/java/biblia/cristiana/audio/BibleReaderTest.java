package biblia.cristiana.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.melrelio.cristianalectura.actividades.DictionaryActivity;
import com.melrelio.cristianalectura.actividades.LecturaDbible;
import com.melrelio.cristianalectura.actividades.MainActivity;
import com.melrelio.cristianalectura.actividades.SearchActivity;
import com.melrelio.cristianalectura.actividades.ultimalectura;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AssetDatabaseHelper;

/** The Bible reader's jobs (survey reading.md J1-J28) through its own screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class BibleReaderTest {
    Context app;

    @Before
    public void databases() throws Exception {
        app = RuntimeEnvironment.getApplication();
        new AssetDatabaseHelper(app).copyAssetDatabase(app);
        new AssetDatabaseHelper((ContextWrapper) app).copyDictionaryDatabase((ContextWrapper) app);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static Intent next(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static View row(RecyclerView list, int position, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    String column(String sql) {
        SQLiteDatabase db = new AssetDatabaseHelper(app).getReadableDatabase();
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    Intent bookIntent() {
        MainActivity main = start(MainActivity.class, null);
        ListView books = main.findViewById(R.id.list);
        books.getChildAt(0).performClick();
        return next(main);
    }

    // J1, J2, J18, J19 (menu), J25: main screen, tabs, book list, search item, toolbar and back
    @Test
    public void mainScreen() {
        MainActivity main = start(MainActivity.class, null);
        assertEquals("Regresar al menú", main.getTitle().toString());
        TabLayout tabs = main.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Favoritos", tabs.getTabAt(2).getText().toString());
        ListView books = main.findViewById(R.id.list);
        assertEquals("Génesis", ((TextView) books.getChildAt(0).findViewById(R.id.text)).getText().toString());
        assertTrue(shadowOf(main).clickMenuItem(R.id.menu_search));
        assertEquals(SearchActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.toolbar_appbar).performClick();
        assertTrue(main.isFinishing());
        MainActivity other = start(MainActivity.class, null);
        other.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(other.isFinishing());
    }

    // J3-J7, J9, J10, J26: book -> chapter grid -> verse grid -> pager at the verse; theme, size, chapter button, up
    @Test
    public void readBook() {
        Intent intent = bookIntent();
        assertEquals(1, intent.getIntExtra("click", 0));
        LecturaDbible reader = start(LecturaDbible.class, intent);
        GridView grid = reader.findViewById(R.id.grid);
        assertEquals(2, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals("Seleccione el versículo", text(reader, R.id.msg));
        grid.performItemClick(null, 2, 2);
        idle();
        ViewPager pager = reader.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(0, pager.getCurrentItem());
        RecyclerView verses = pager.findViewById(R.id.list);
        assertTrue(((TextView) row(verses, 2, R.id.text)).getText().toString().contains("Sea la luz"));
        assertEquals(2, reader.getSharedPreferences("lastread", 0).getInt("posi", -1));
        reader.findViewById(R.id.size).performClick();
        assertEquals(22, reader.getSharedPreferences("app", 0).getInt("size", 0));
        reader.findViewById(R.id.fab_chapter).performClick();
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        reader.findViewById(R.id.theme).performClick();
        assertEquals(1, reader.getSharedPreferences("app", 0).getInt("theme", 0));
        assertTrue(shadowOf(reader).clickMenuItem(android.R.id.home));
        assertTrue(reader.isFinishing());
    }

    // J8: the listen button plays the chapter's audio from audio_lista
    @Test
    public void listenChapter() {
        LecturaDbible reader = start(LecturaDbible.class, bookIntent());
        GridView grid = reader.findViewById(R.id.grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        reader.findViewById(R.id.podcast).performClick();
        Intent play = next(reader);
        assertEquals("com.privovan.ReproductorDeAudio", play.getComponent().getClassName());
        assertEquals(column("SELECT url FROM audio_lista WHERE libro_id = 1 AND capitulo = 1"), play.getStringExtra("audioUrl"));
    }

    // J11: a verse's actions mark it as favourite in the database
    @Test
    public void verseActions() {
        LecturaDbible reader = start(LecturaDbible.class, bookIntent());
        GridView grid = reader.findViewById(R.id.grid);
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 0, 0);
        idle();
        RecyclerView verses = ((ViewPager) reader.findViewById(R.id.viewpager)).findViewById(R.id.list);
        row(verses, 0, R.id.text).performClick();
        AlertDialog actions = (AlertDialog) ShadowDialog.getLatestDialog();
        actions.getListView().performItemClick(null, 2, 2);
        assertEquals("1", column("SELECT favorito FROM versiculos_todos WHERE libro_id = 1 AND capitulos = 1 AND versiculo = 1"));
    }

    // J12: ultimalectura reopens the saved chapter and verse
    @Test
    public void continueReading() {
        context().getSharedPreferences("lastread", 0).edit().putInt("idBook", 1).putInt("numCaps", 2)
                .putString("nameBook", "Génesis").putInt("idDivider", 1).putInt("num", 2).putInt("position", 1).putInt("posi", 1).apply();
        ultimalectura last = start(ultimalectura.class, null);
        Intent intent = next(last);
        LecturaDbible reader = start(LecturaDbible.class, intent);
        ViewPager pager = reader.findViewById(R.id.viewpager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.GONE, reader.findViewById(R.id.grid).getVisibility());
    }

    Context context() {
        return app;
    }

    MainActivity tab(int index) {
        MainActivity main = start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(index);
        idle();
        return main;
    }

    // J13, J14, J15: notes list, open the verse, delete the note
    @Test
    public void notes() {
        MainActivity main = tab(1);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        TextView reference = (TextView) row(list, 0, R.id.noteReference);
        assertEquals("Juan 1:1", reference.getText().toString());
        reference.performClick();
        Intent open = next(main);
        assertEquals(1, open.getIntExtra("chapterBook", 0));
        assertEquals(1, open.getIntExtra("verseBook", 0));
        row(list, 0, R.id.noteActions).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", column("SELECT nota FROM versiculos_todos WHERE libro_id = 43 AND capitulos = 1 AND versiculo = 1"));
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // J16, J17: favourites list, the dialog's Open and Delete
    @Test
    public void favourites() {
        MainActivity main = tab(2);
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":2").getView().findViewById(R.id.list);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.favoriteItem).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Génesis 1:3", ((TextView) dialog.findViewById(R.id.favoriteActionReference)).getText().toString());
        dialog.findViewById(R.id.favoriteActionOpen).performClick();
        assertEquals(3, next(main).getIntExtra("verseBook", 0));
        row(list, 0, R.id.favoriteItem).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.favoriteActionDelete).performClick();
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("", column("SELECT favorito FROM versiculos_todos WHERE libro_id = 1 AND capitulos = 1 AND versiculo = 3"));
    }

    SearchView searchView(Activity a) {
        Toolbar toolbar = a.findViewById(R.id.toolbar);
        return (SearchView) toolbar.getMenu().findItem(R.id.boton_buscador).getActionView();
    }

    // J19: verse search, exact-word switch without repeats, a result opens the reader
    @Test
    public void searchVerses() {
        SearchActivity search = start(SearchActivity.class, null);
        searchView(search).setQuery("luz", true);
        assertEquals("2 Coincidencias.", text(search, R.id.count_result));
        ((SwitchCompat) search.findViewById(R.id.sw_filter)).setChecked(true);
        searchView(search).setQuery("luz", true);
        assertEquals("2 Coincidencias.", text(search, R.id.count_result));
        RecyclerView list = search.findViewById(R.id.listSearch);
        row(list, 0, R.id.favoriteReference).performClick();
        assertEquals(LecturaDbible.class.getName(), next(search).getComponent().getClassName());
        searchView(search).setQuery("zzz", true);
        assertEquals("0 Coincidencias.", text(search, R.id.count_result));
    }

    // J20-J24: letter grid, live search, definition, share, three-level back
    @Test
    public void dictionary() {
        DictionaryActivity dict = start(DictionaryActivity.class, null);
        GridView grid = dict.findViewById(R.id.grid_2);
        assertEquals(26, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        RecyclerView words = dict.findViewById(R.id.listSearch);
        assertEquals(View.VISIBLE, words.getVisibility());
        assertEquals(2, words.getAdapter().getItemCount());
        searchView(dict).setQuery("bel", false);
        assertEquals(1, words.getAdapter().getItemCount());
        words.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        words.layout(0, 0, 720, 1200);
        words.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, dict.findViewById(R.id.dictionaryText).getVisibility());
        assertEquals("Belén", text(dict, R.id.name));
        dict.findViewById(R.id.fab_shareDictionaryVerse).performClick();
        Intent chooser = next(dict);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("Ciudad de David"));
        dict.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, words.getVisibility());
        dict.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.VISIBLE, grid.getVisibility());
        dict.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(dict.isFinishing());
    }
}
