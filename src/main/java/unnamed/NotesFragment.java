/*
 * Fragment that lists rows of the versiculos_todos table whose column from
 * AnnotationMapBuilder.columnName(7) is non-empty. They appear in a RecyclerView, and an
 * empty-state text takes its place when there are none. onCreateView builds the views and adapter
 * and loads once, and onResume loads again. Each load reads the database afresh, replaces the
 * adapter's list outright and toggles which view is shown.
 */
package unnamed;

import android.content.Context;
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

public class NotesFragment extends BaseFragment {
	public MultiTypeAdapter adapter;
	public TextView emptyView;
	public RecyclerView recyclerView;

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
		View viewInflate = layoutInflater.inflate(R.layout.crisbib_biblia_fragment_note_list, viewGroup, false);
		this.recyclerView = (RecyclerView) viewInflate.findViewById(R.id.list);
		this.emptyView = (TextView) viewInflate.findViewById(R.id.no_notas);
		this.recyclerView.setLayoutManager(new LinearLayoutManager(viewInflate.getContext()));
		MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter(getContext(), new ArrayList(), 4);
		this.adapter = multiTypeAdapter;
		multiTypeAdapter.items = new IndexedAction(11, this);
		this.recyclerView.setAdapter(multiTypeAdapter);
		loadNotes();
		return viewInflate;
	}

	@Override
	public final void onResume() {
		// Reloading here as well as in onCreateView rebuilds the list each time the page resumes.
		super.onResume();
		loadNotes();
	}

	public final void loadNotes() {
		// Any failed check leaves the list untouched; the adapter and views are set only in onCreateView, so
		// calls before it return early.
		if (isAdded()) {
			if (getActivity() != null) {
				if (this.adapter != null) {
					if (this.recyclerView == null) {
						return;
					}
					if (this.emptyView == null) {
						return;
					}
					Context context = requireContext();
					// Each load opens its own helper and connection and closes both before
					// returning.
					AssetDatabaseHelper assetDatabaseHelper = new AssetDatabaseHelper(context);
					MultiTypeAdapter multiTypeAdapter = this.adapter;
					SQLiteDatabase writableDatabase = assetDatabaseHelper.getWritableDatabase();
					// Rows where that column is NULL are also left out, because NULL != '' is not
					// true in SQLite.
					Cursor cursor = writableDatabase.query("versiculos_todos", null, AnnotationMapBuilder.columnName(7).concat(" != ''"), null, null, null, null);
					ArrayList arrayList = new ArrayList();
					while (cursor.moveToNext()) {
						arrayList.add(LabelItem.fromCursor(cursor));
					}
					// The cursor is closed once every row has been read into the list, before the
					// database is closed.
					cursor.close();
					// The list is replaced rather than merged, so rows removed since the last load
					// disappear.
					multiTypeAdapter.dataSource = arrayList;
					if (writableDatabase.isOpen()) {
						writableDatabase.close();
					}
					assetDatabaseHelper.close();
					this.adapter.notifyDataSetChanged();
					// 8 is View.GONE and 0 is View.VISIBLE: with rows the list shows and the empty
					// text hides, and with none it is the reverse.
					boolean hasNotes = ((ArrayList) this.adapter.dataSource).size() > 0;
					this.emptyView.setVisibility(hasNotes ? 8 : 0);
					this.recyclerView.setVisibility(!hasNotes ? 8 : 0);
				}
			}
		}
	}
}
