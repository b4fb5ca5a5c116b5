/*
 * Shows the favourite verses in a list. It reloads them from the asset database and shows an empty
 * message in place of the list when there are none.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import biblia.cristiana.audio.R;

/** Favourites tab: the verses whose favourite column is set. */
public class VerseListFragment extends BaseFragment {
    public MultiTypeAdapter adapter;
    public TextView emptyView;
    public RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.crisbib_biblia_fragment_favoritos, viewGroup, false);
        recyclerView = view.findViewById(R.id.favoritos_lista);
        emptyView = view.findViewById(R.id.no_favoritos);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        // The adapter starts empty; loadVerses fills it before the view is returned.
        adapter = new MultiTypeAdapter(getContext(), new ArrayList(), 3);
        recyclerView.setAdapter(adapter);
        loadVerses();
        return view;
    }

    public final void loadVerses() {
        // Does nothing before the fragment is attached or its view is built, because the adapter
        // is made in onCreateView.
        if (!isAdded() || adapter == null) return;
        AssetDatabaseHelper helper = new AssetDatabaseHelper(requireContext());
        SQLiteDatabase db = helper.getWritableDatabase();
        // Rows whose column is NULL also fail the != '' test, since SQL treats a comparison with
        // NULL as unknown, so only non-empty values are listed.
        Cursor cursor = db.query("versiculos_todos", null, AnnotationMapBuilder.columnName(6).concat(" != ''"), null, null, null, null);
        ArrayList list = new ArrayList();
        while (cursor.moveToNext()) {
            list.add(LabelItem.fromCursor(cursor));
        }
        cursor.close();
        // The cursor, the database and then the helper are closed in that order, after every row
        // is read.
        db.close();
        helper.close();
        // The whole list is replaced and redrawn, so calling loadVerses again after a change
        // refreshes the tab.
        adapter.dataSource = list;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
