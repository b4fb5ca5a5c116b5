/*
 * Handles three reader buttons of LecturaDbible, chosen by kind at construction. Kind 0 looks up
 * the audio file for the current book and chapter in the bundled database and opens the audio
 * player with it, or shows a toast when there is none. Any other kind changes a setting in prefs
 * "app": kind 1 flips the theme, and every other kind advances the text size. After a setting
 * changes, the pager is refreshed so its pages redraw.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

/**
 * The reader's buttons. Kind 0: plays the chapter on screen from the audio catalogue. Kind 1:
 * switches the reading theme. Kind 2: the next text size. Both settings are kept in prefs "app".
 */
public final class LecturaClickListener implements View.OnClickListener {
    /**
     * The sizes in ascending order. The size button steps through them and wraps from the last
     * back to the first.
     */
    static final int[] SIZES = {14, 18, 22, 26, 30};
    public final LecturaDbible activity;
    public final int kind;

    public LecturaClickListener(LecturaDbible activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        LecturaDbible act = activity;
        SharedPreferences app = act.getSharedPreferences("app", Context.MODE_PRIVATE);
        if (kind == 0) {
            AssetDatabaseHelper helper = new AssetDatabaseHelper((Context) act);
            SQLiteDatabase db = helper.getReadableDatabase();
            Cursor cursor = db.query("audio_lista", new String[]{"item_file"}, "libro_id = ? AND capitulo = ?",
                    new String[]{String.valueOf(act.bookId), String.valueOf(act.viewPager.getCurrentItem() + 1)}, null, null, null);
            // Only the first matching row is used; no row gives null.
            String url = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
            db.close();
            helper.close();
            if (url == null) {
                Toast.makeText(act, R.string.crisbib_biblia_sin_audio, Toast.LENGTH_SHORT).show();
                return;
            }
            // The player activity is named by string, and the url travels as extra audioUrl.
            act.startActivity(new Intent().setClassName(act, "com.privovan.ReproductorDeAudio").putExtra("audioUrl", url));
            return;
        }
        if (kind == 1) {
            // Toggles between 0 and 1: a stored 0 becomes 1 and a stored 1 becomes 0.
            int theme = 1 - app.getInt("theme", 0);
            app.edit().putInt("theme", theme).apply();
            act.findViewById(R.id.back).setBackgroundColor(theme == 1 ? act.getColor(R.color.cristiana_botones_fondo_capitulos) : Color.WHITE);
            // The grid gets a new adapter with the same cell count so its cells are drawn in the
            // new theme.
            act.chapterGrid.setAdapter(new VerseNumberAdapter(act, act.chapterGrid.getAdapter().getCount(), theme));
        } else {
            // Picks the first size above the stored one: 18 gives 22, 20 gives 22, and 30 or more
            // finds none and falls back to 14.
            int size = app.getInt("size", 18);
            int next = SIZES[0];
            for (int s : SIZES) {
                if (s > size) { next = s; break; }
            }
            app.edit().putInt("size", next).apply();
        }
        // pagerAdapter may be null; then only the prefs change. Kind 0 returned earlier and never
        // reaches this.
        if (act.pagerAdapter != null) act.pagerAdapter.notifyDataSetChanged();
    }
}
