/*
 * On click, switches the reader from verse paging back to chapter choice. It hides the pager,
 * tabs, audio bar and size text, gives the grid a new VerseNumberAdapter using the stored theme,
 * and puts the prompt and theme button back on screen.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.LecturaDbible;

/** Kind 2: the reader's chapter button hides the pager and shows the chapter grid again. */
public final class ContinueReadingListener implements View.OnClickListener {
    public final int kind;
    public final LecturaDbible activity;
    public final String[] colorsDark;
    public final ImageView themeButton;

    public ContinueReadingListener(int kind, LecturaDbible activity, String[] colorsDark, ImageView themeButton) {
        this.kind = kind;
        this.activity = activity;
        this.colorsDark = colorsDark;
        this.themeButton = themeButton;
    }

    @Override
    public void onClick(View view) {
        LecturaDbible act = activity;
        // The theme comes from the "app" preferences with a default of 0, so the rebuilt grid uses
        // the reader's current theme.
        int theme = act.getSharedPreferences("app", Context.MODE_PRIVATE).getInt("theme", 0);
        act.viewPager.setVisibility(View.GONE);
        act.tabLayout.setVisibility(View.GONE);
        act.audioChapterLayout.setVisibility(View.GONE);
        act.sizeText.setVisibility(View.GONE);
        act.chapterGrid.setAdapter(new VerseNumberAdapter(act, act.chapterCount, theme));
        act.chapterGrid.setVisibility(View.VISIBLE);
        ((ChapterItemClickListener) act.chapterGrid.getOnItemClickListener()).stage = 0;
        act.messageText.setText(R.string.crisbib_biblia_seleccionar_capitulo);
        act.messageText.setVisibility(View.VISIBLE);
        themeButton.setVisibility(View.VISIBLE);
    }
}
