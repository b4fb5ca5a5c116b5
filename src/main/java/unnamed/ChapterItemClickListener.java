/*
 * Drives the reader's two-step pick on one number grid. The first tap stores the chapter and swaps
 * in a verse grid sized by a count from versiculos_todos. The second tap stores the verse, hides
 * the grid, shows the chapter pager at that chapter and verse, and saves the place. stage carries
 * the step between taps, and the chosen numbers and pager are written onto the activity.
 */
package unnamed;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

/**
 * The reader's number grid. Stage 0: a chapter was picked, the grid shows its verses. Stage 1: a
 * verse was picked, the chapter pager opens there and the place is saved as the last reading.
 */
public final class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    public final LecturaDbible activity;
    public final int theme;
    public final String[] colorsDark;
    public final ImageView themeButton;
    public int stage;

    public ChapterItemClickListener(LecturaDbible activity, int theme, String[] colorsDark, ImageView themeButton, int stage) {
        this.activity = activity;
        this.theme = theme;
        this.colorsDark = colorsDark;
        this.themeButton = themeButton;
        this.stage = stage;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LecturaDbible act = activity;
        // Read fresh on every tap, but only the verse grid built in stage 0 uses it.
        int currentTheme = act.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0);
        if (stage == 0) {
            // Grid positions are 0-based and chapters are 1-based, so the cell at position 2 is
            // chapter 3.
            act.chapterBook = position + 1;
            AssetDatabaseHelper helper = new AssetDatabaseHelper((Context) act);
            SQLiteDatabase db = helper.getReadableDatabase();
            // Counts the rows for this book and chapter, and that count is how many number cells
            // the verse grid gets.
            int verses = (int) DatabaseUtils.queryNumEntries(db, "versiculos_todos", "libro_id = ? AND capitulos = ?",
                    new String[]{String.valueOf(act.bookId), String.valueOf(act.chapterBook)});
            // Only the count is needed, so the database is closed before the grid is built.
            db.close();
            helper.close();
            act.chapterGrid.setAdapter(new VerseNumberAdapter(act, verses, currentTheme));
            act.messageText.setText(R.string.cristiana_txt_seleccionar_versiculo);
            act.messageText.setTextColor(act.getResources().getColor(R.color.cristiana_boton_capitulo_texto));
            act.sizeText.setVisibility(View.VISIBLE);
            themeButton.setVisibility(View.GONE);
            // From now on a tap on this grid is read as a verse. Nothing here sets stage back to
            // 0.
            stage = 1;
            return;
        }
        act.verseBook = position + 1;
        act.chapterGrid.setVisibility(View.GONE);
        act.messageText.setVisibility(View.GONE);
        act.audioChapterLayout.setVisibility(View.VISIBLE);
        // Passing -1 for savedPosition and savedPosi makes the adapter scroll to verseBook - 1,
        // the verse just picked. dividerId indexes the dark colour array for the page colour.
        act.pagerAdapter = new ChapterPagerAdapter(act.getSupportFragmentManager(), act.bookId, act.chapterCount, act.verseBook, Color.parseColor(colorsDark[act.dividerId]), -1, -1);
        // Setting scrollPage before the adapter is attached makes the picked chapter open at the
        // verse. For chapter 5, verse 12, page 4 opens at list position 11.
        act.pagerAdapter.scrollPage = act.chapterBook - 1;
        act.viewPager.setAdapter(act.pagerAdapter);
        act.tabLayout.setupWithViewPager(act.viewPager);
        // Chapter n is page n - 1.
        act.viewPager.setCurrentItem(act.chapterBook - 1);
        act.viewPager.setVisibility(View.VISIBLE);
        act.tabLayout.setVisibility(View.VISIBLE);
        // Saves position as the 0-based page and posi as the 0-based verse, the same form
        // ChapterPagerAdapter takes as savedPosition and savedPosi.
        act.lastReadEditor.putInt("idBook", act.bookId).putInt("numCaps", act.chapterCount)
                .putString("nameBook", act.getIntent().getStringExtra("nameBook")).putInt("idDivider", act.dividerId)
                .putInt("num", act.chapterCount).putInt("position", act.chapterBook - 1).putInt("posi", position).apply();
    }
}
