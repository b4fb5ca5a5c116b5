package biblia.cristiana.audio;

import static biblia.cristiana.audio.AudioFixture.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.privovan.MainActivity;
import com.privovan.PoliticaPrivacidadActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import unnamed.CategoryFragment;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AudioHomeTest {
    private MainActivity activity;

    @Before
    public void start() {
        AudioFixture.catalogue();
        AudioFixture.bindServices();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private RecyclerView list(int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        return list;
    }

    @Test
    public void homeShowsCatalogueAndOpensABooksChapters() throws Exception {
        assertEquals(activity.getString(R.string.app_name), ((TextView) activity.findViewById(R.id.titulos_nombres_hablada)).getText().toString());
        assertEquals(6, list(R.id.category_recycler).getAdapter().getItemCount());
        AudioFixture.screenshot(activity, "audio_home");

        activity.findViewById(R.id.boton_ver_todos_los_libros).performClick();
        idle();
        RecyclerView books = list(R.id.books_recycler);
        assertEquals(5, books.getAdapter().getItemCount());
        books.findViewHolderForAdapterPosition(0).itemView.performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof CategoryFragment);
        RecyclerView chapters = list(R.id.listView_cat_list);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Génesis 1", ((TextView) chapters.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.song_title)).getText().toString());
        AudioFixture.screenshot(activity, "audio_book_chapters");
    }

    @Test
    public void searchIgnoresAccents() {
        activity.findViewById(R.id.boton_buscador).performClick();
        idle();
        TextView input = activity.findViewById(R.id.search_view);
        input.setText("genesis 2");
        idle();
        ListView results = activity.findViewById(R.id.listView_cat_list);
        assertEquals(1, results.getAdapter().getCount());
    }

    @Test
    public void privacyCardOpensThePrivacyScreen() {
        activity.findViewById(R.id.ejecutar_leer_privacidad).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PoliticaPrivacidadActivity.class.getName(), next.getComponent().getClassName());
    }
}
