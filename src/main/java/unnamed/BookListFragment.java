/*
 * Builds the book list screen from a bundled SQLite database. It reads every row of "libros_lista"
 * into BookRef objects and closes that connection. It then reopens the database through the same
 * helper to read "divisor_lista", and finally hands the first rows of the book list to a
 * BookListAdapter bound to the hosting activity.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

public class BookListFragment extends BaseFragment {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The two argument strings are read but their values are not kept.
        if (this.arguments != null) {
            this.arguments.getString("param1");
            this.arguments.getString("param2");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View viewInflate = layoutInflater.inflate(biblia.cristiana.audio.R.layout.crisbib_biblia_fragment_lista_libros, viewGroup, false);
        ListView listView = (ListView) viewInflate.findViewById(biblia.cristiana.audio.R.id.list);
        AssetDatabaseHelper assetDatabaseHelper = new AssetDatabaseHelper((android.content.Context) getActivity());
        SQLiteDatabase sQLiteDatabaseWritableDatabase = assetDatabaseHelper.getWritableDatabase();
        ArrayList arrayList = new ArrayList();
        // Any exception while querying or reading rows is swallowed, so the list may end up empty
        // or hold only the rows read before the failure.
        try {
            Cursor cursorQuery = sQLiteDatabaseWritableDatabase.query("libros_lista", null, null, null, null, null, null);
            while (cursorQuery.moveToNext()) {
                arrayList.add(BookRef.fromCursor(cursorQuery));
            }
            cursorQuery.close();
        } catch (Exception unused) {
        }
        // The first connection and the helper are closed before the second query;
        // getWritableDatabase is called again below to reopen it.
        if (sQLiteDatabaseWritableDatabase != null && sQLiteDatabaseWritableDatabase.isOpen()) {
            sQLiteDatabaseWritableDatabase.close();
        }
        assetDatabaseHelper.close();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        // Rows with index 0 to 72 go into the first list and every later row into the second; only
        // the first list reaches the adapter, so a table of 80 rows shows 73 of them.
        for (int i = 0; i < arrayList.size(); i++) {
            if (i < 73) {
                arrayList2.add((BookRef) arrayList.get(i));
            } else {
                arrayList3.add((BookRef) arrayList.get(i));
            }
        }
        HostActivity hostActivity = (HostActivity) getActivity();
        SQLiteDatabase sQLiteDatabaseWritableDatabase2 = assetDatabaseHelper.getWritableDatabase();
        Cursor cursorQuery2 = sQLiteDatabaseWritableDatabase2.query("divisor_lista", null, null, null, null, null, null);
        ArrayList arrayList4 = new ArrayList();
        // Each divider row produces a TaggedValue built with 22; the three column reads do not
        // store their values in it.
        while (cursorQuery2.moveToNext()) {
            TaggedValue divider = new TaggedValue(22);
            cursorQuery2.getInt(0);
            cursorQuery2.getString(1);
            cursorQuery2.getString(2);
            arrayList4.add(divider);
        }
        cursorQuery2.close();
        // The adapter is given the activity and the first 73 books before the second connection is
        // closed and the list view is bound.
        BookListAdapter adapter = new BookListAdapter();
        adapter.activity = hostActivity;
        adapter.books = arrayList2;
        if (sQLiteDatabaseWritableDatabase2.isOpen()) {
            sQLiteDatabaseWritableDatabase2.close();
        }
        assetDatabaseHelper.close();
        listView.setAdapter(adapter);
        return viewInflate;
    }
}
