/*
 * Searches the text of all verses. onQueryTextChange only stores the typed text, and
 * onQueryTextSubmit runs a contains query on the "versiculos_todos" table. If the switch is on, it
 * keeps only verses in which a space-separated word equals the query. It then shows the match
 * count and hands the list, this activity and the query to a MultiTypeAdapter. onCreate finds the
 * views, and onCreateOptionsMenu must run before any search because it attaches this class to the
 * SearchView.
 */
package com.melrelio.cristianalectura.actividades;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnnotationMapBuilder;
import unnamed.AssetDatabaseHelper;
import unnamed.HostActivity;
import unnamed.LabelItem;
import unnamed.MultiTypeAdapter;

public class SearchActivity extends HostActivity implements SearchView.OnQueryTextListener {

    public SwitchCompat filterSwitch;
    public String queryText;
    public TextView countText;
    public RecyclerView resultsList;

    @Override
    public boolean onQueryTextChange(String newText) {
        // The text is only stored here, and the search waits for submit.
        this.queryText=newText;
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String submitted) {
        // Empty text runs no query and leaves the previous results and count on screen.
        if (!queryText.isEmpty()) {
            Log.e("SearchActivity", "onQueryTextSubmit: ");
            AssetDatabaseHelper h = new AssetDatabaseHelper((Context) this);
            String query = this.queryText;
            boolean filterEnabled = filterSwitch.isChecked();

            SQLiteDatabase db = h.getWritableDatabase();
            // The query is wrapped as "%query%", so any verse containing it matches. SQLite LIKE
            // ignores ASCII case, so without the filter "luz" also finds "Luz".
            Cursor res = db.query("versiculos_todos", null,
                    AnnotationMapBuilder.columnName(5) + " like ?",
                    new String[]{"%" + query + "%"}, null, null, null);
            List<LabelItem> versicles = new ArrayList<>();
            while (res.moveToNext()) {
                LabelItem versicle = LabelItem.fromCursor(res);
                // The exact-word filter keeps a verse only if a space-separated word has the
                // query's length and contains it, which means the word equals the query. "luz"
                // matches "luz" but not "luz," or "Luz". A verse is added once, at its first matching
                // word.
                if (filterEnabled) {
                    String[] words = versicle.text.split(" ");
                    for (String word : words) {
                        if (word.length() == query.length()) {
                            if (word.contains(query)) {
                                versicles.add(versicle);
                                break;
                            }
                        }
                    }
                } else {
                    versicles.add(versicle);
                }
            }
            res.close();
            if (db.isOpen()) {
                db.close();
            }
            h.close();
            // The count is the size of the list built above.
            countText.setText(versicles.size() + " Coincidencias.");
            countText.setVisibility(View.VISIBLE);
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.source = versicles;
            adapter.dataSource = this;
            adapter.items = this.queryText;
            resultsList.setAdapter(adapter);
        }
        // Returning true marks the submit as handled by this listener.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crisbib_biblia_activity_search);
        Toolbar toolbar = findViewById(R.id.toolbar);

      setSupportActionBar(toolbar);
      // Throws a NullPointerException if the theme gives the activity no action bar.
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        filterSwitch=findViewById(R.id.sw_filter);
        countText=findViewById(R.id.count_result);
        resultsList=findViewById(R.id.listSearch);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.crisbib_biblia_menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.boton_buscador);
        SearchView searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Buscar Palabra Especifica");
        // Asks for focus so the search field is active as soon as the menu is built.
        searchView.requestFocus();
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
