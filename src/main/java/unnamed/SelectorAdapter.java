/*
 * ListView adapter that shows one capital letter per row for DictionaryActivity and reuses row
 * views through a LetterViewHolder. Only mode 0 is ever set, so every switch falls to its default
 * branch. The row count is whatever selectedPosition holds, and source must be set to the
 * DictionaryActivity before getView runs.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.melrelio.cristianalectura.actividades.DictionaryActivity;

public final class SelectorAdapter extends BaseAdapter {
    public Object source;
    public int selectedPosition;
    public final int mode;

    public SelectorAdapter() {
        mode = 0;
    }

    public final int getCount() {
        switch (mode) {
            default:
                return selectedPosition;
        }
    }

    public final long getItemId(int pos) {
        switch (mode) {
            default:
                return pos;
        }
    }

    public final Object getItem(int pos) {
        switch (mode) {
            default:
                // Each item is its own position, boxed as an Integer.
                return pos;
        }
    }

    public final View getView(int i, View view, ViewGroup viewGroup) {
        switch (mode) {
            default:
                return getDictionaryView(i, view, viewGroup);
        }
    }

    private View getDictionaryView(int i, View view, ViewGroup viewGroup) {
        LetterViewHolder holder;
        // The view is inflated and its TextView looked up only for a new row; a recycled row
        // reuses the holder stored in its tag.
        if (view == null) {
            holder = new LetterViewHolder();
            view = LayoutInflater.from((DictionaryActivity) this.source)
                    .inflate(R.layout.crisbib_biblia_botones_seleccionar_versos, viewGroup, false);
            holder.text = (TextView) view.findViewById(R.id.text);
            view.setTag(holder);
        } else {
            holder = (LetterViewHolder) view.getTag();
        }
        // Row i shows the character i places after A, so position 2 shows C; positions past 25 go
        // beyond Z.
        holder.text.setText("" + (char) (i + 'A'));
        return view;
    }
}
