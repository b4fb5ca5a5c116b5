/*
 * Turns a tapped grid cell into a letter and puts it in the dictionary's search field.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.melrelio.cristianalectura.actividades.DictionaryActivity;

/** A letter of the dictionary grid: puts it into the search field, which lists the words it starts. */
public final class DictionaryItemClickListener implements AdapterView.OnItemClickListener {
    public final DictionaryActivity activity;

    public DictionaryItemClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count from 'A': 0 gives "A" and 2 gives "C". false sets the query without
        // submitting it.
        activity.searchView.setQuery(String.valueOf((char) ('A' + position)), false);
    }
}
