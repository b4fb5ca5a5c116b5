/*
 * On a tap, takes the word from the tapped view's tag and looks up its row by id in the abc table.
 * It then replaces the list, grid and search with the word as title and its rendered definition.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.Html;
import android.view.View;

import com.melrelio.cristianalectura.actividades.DictionaryActivity;

/** A tapped dictionary word (the row's tag): shows its definition in place of the list. */
public final class ResultClickListener implements View.OnClickListener {
    public final DictionaryActivity activity;

    public ResultClickListener(DictionaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DictionaryWord word = (DictionaryWord) view.getTag();
        // A helper and a connection are opened for each tap and closed again before any view is
        // changed.
        AssetDatabaseHelper helper = new AssetDatabaseHelper(activity);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query("abc", null, "_id = ?", new String[]{String.valueOf(word.id)}, null, null, null);
        // The definition is read from column index 3 of a select-all query, so it depends on the
        // table's column order. An id with no row gives empty text.
        String definition = cursor.moveToFirst() ? cursor.getString(3) : "";
        cursor.close();
        db.close();
        helper.close();
        activity.toolbarName.setText(word.word);
        // The stored definition is treated as HTML markup.
        activity.dictionaryText.setText(Html.fromHtml(definition));
        activity.dictionaryText.setVisibility(View.VISIBLE);
        activity.resultsList.setVisibility(View.GONE);
        activity.gridView.setVisibility(View.GONE);
        activity.searchView.setVisibility(View.GONE);
    }
}
