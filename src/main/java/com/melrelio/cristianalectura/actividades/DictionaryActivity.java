/*
 * Shows a letter selector grid and, while the search field holds text, a list of dictionary words
 * from the "abc" table whose word or normalized form begins with that text. onCreate builds the
 * edge-to-edge layout, banner, toolbar and views, and onCreateOptionsMenu hooks the SearchView to
 * this class so every keystroke runs onQueryTextChange. Which of the results list, grid and
 * dictionaryText is visible acts as the screen state, and onOptionsItemSelected reads it to step
 * back one level at a time before finishing. The banner is created in onCreate, laid out again on
 * configuration change, refreshed on resume and destroyed in onDestroy.
 */
package com.melrelio.cristianalectura.actividades;

import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.AdaptiveBanner;
import unnamed.AssetDatabaseHelper;
import unnamed.BackPressedCallback;
import unnamed.CategoryAdapter;
import unnamed.DictionaryItemClickListener;
import unnamed.HostActivity;
import unnamed.IdClickListener;
import unnamed.InsetsController;
import unnamed.ResultClickListener;
import unnamed.SelectorAdapter;
import unnamed.DictionaryWord;
import unnamed.InsetsPaddingListener;
import unnamed.ViewCompatHelper;

public class DictionaryActivity extends HostActivity implements SearchView.OnQueryTextListener {

    public AdaptiveBanner adManager;
    public SwitchCompat filterSwitch;
    public SearchView searchView;
    public TextView countText;
    public RecyclerView resultsList;

    public GridView gridView;
    public TextView dictionaryText,toolbarName;
    public FloatingActionButton shareFab;
    public String lastQuery;

    /**
     * Runs a new database query on each change of the text, on the calling thread. Non-empty text
     * swaps the grid for the results list, and empty text swaps back. Returning false leaves the
     * SearchView's own handling in place.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        lastQuery=newText;
            if (!newText.isEmpty()) {
                resultsList.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.GONE);
                dictionaryText.setVisibility(View.GONE);
                Log.e("DictionaryActivity", "onQueryTextSubmit: ");
                AssetDatabaseHelper h = new AssetDatabaseHelper(this);
                String query = this.lastQuery;
                boolean filterEnabled = filterSwitch.isChecked();

                SQLiteDatabase db = h.getWritableDatabase();
                // Both columns are bound to the same prefix pattern, so typing "ab" matches rows
                // whose palabra or normal starts with "ab". A % or _ typed by the user also acts
                // as a LIKE wildcard.
                Cursor res = db.query("abc", null,
                        "palabra like ? or normal like ?",
                        new String[]{query + "%", query + "%"}, null, null, null);
                List<DictionaryWord> versicles = new ArrayList<>();
                // Columns are read by position, so this depends on the table's column order being
                // id, word, normalized word.
                while (res.moveToNext()) {
                    DictionaryWord versicle = new DictionaryWord();
                    versicle.id = res.getInt(0);
                    versicle.word = res.getString(1);
                    versicle.normalWord = res.getString(2);
                    versicles.add(versicle);
                }
                // The cursor, database and helper are all closed before the adapter is built, and
                // the adapter only gets the filled list.
                res.close();
                if (db.isOpen()) {
                    db.close();
                }
                h.close();
                CategoryAdapter adapter = new CategoryAdapter(
                        versicles,
                        2,
                        new ResultClickListener(this));

                resultsList.setAdapter(adapter);
            }else{
                // Empty text, such as after the field is cleared, shows the letter grid again and
                // leaves the list's adapter as it was.
                resultsList.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                dictionaryText.setVisibility(View.GONE);


            }
            return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Nothing is done on submit, because the list already follows each keystroke.
        return false;
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The banner is asked to lay itself out again so it fits the new screen size.
        if (adManager != null) adManager.scheduleLayout();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window draws behind the system bars, so the insets listener below has to pad the
        // root view to keep content clear of them.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        setContentView(R.layout.crisbib_activity_dictionary);

        adManager = new AdaptiveBanner(this, R.id.adContainer, findViewById(R.id.linearLayout));
        adManager.attachBanner();

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbarName=toolbar.findViewById(R.id.name);




        View rootEdgeToEdge = findViewById(R.id.ArteBibliaEdgeToEdge);
        Window window = getWindow();
        ViewCompatHelper viewHelper = new ViewCompatHelper(rootEdgeToEdge);
        InsetsController insetsController = new InsetsController(window, viewHelper);
        insetsController.applyStatusBars();
        insetsController.applyNavigationBars();
        // setNavigationBarContrastEnforced exists only from API 29, hence the version check.
        if (Build.VERSION.SDK_INT >= 29) {
            getWindow().setNavigationBarContrastEnforced(false);
        }
        InsetsPaddingListener insetsListener = new InsetsPaddingListener(20);
        ViewCompat.setOnApplyWindowInsetsListener(rootEdgeToEdge, insetsListener);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        // Throws a NullPointerException if the theme gives the activity no action bar.
        Objects.requireNonNull(ab).setDisplayHomeAsUpEnabled(true);

        filterSwitch=findViewById(R.id.sw_filter);
        countText=findViewById(R.id.count_result);
        resultsList=findViewById(R.id.listSearch);
        gridView=findViewById(R.id.grid_2);
        dictionaryText=findViewById(R.id.dictionaryText);
        shareFab=findViewById(R.id.fab_shareDictionaryVerse);
        resultsList.setLayoutManager(new LinearLayoutManager(this));
        SelectorAdapter selectorAdapter = new SelectorAdapter();
        selectorAdapter.source = this;
        selectorAdapter.selectedPosition = 26;
        gridView.setAdapter(selectorAdapter);
        gridView.setOnItemClickListener(new DictionaryItemClickListener(this));
        shareFab.setOnClickListener(new IdClickListener(5,this));

// The callback is tied to this activity's lifecycle, so it is removed when the activity is
// destroyed.
getOnBackPressedDispatcher().addCallback(this, new BackPressedCallback(this, 2));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(R.menu.crisbib_biblia_menu_search, menu);
        MenuItem searchItem = menu.findItem(R.id.boton_buscador);
        // Kept in a field because onOptionsItemSelected hides, shows and clears it.
        searchView = (SearchView) searchItem.getActionView();
        searchView.setIconifiedByDefault(false);
        searchView.setOnQueryTextListener(this);
        searchView.setSubmitButtonEnabled(false);
        searchView.setQueryHint("Buscar palabra...");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        if (adManager != null) {
            adManager.destroy();
            adManager = null;
        }
        super.onDestroy();
    }

    /**
     * Any menu item, not only home, first steps back one level: dictionary text goes to the
     * results list, the results list goes to the grid, and only from the grid does home finish the
     * activity. Each step still falls through to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(dictionaryText.getVisibility()==View.VISIBLE){


            dictionaryText.setVisibility(View.GONE);
            gridView.setVisibility(View. GONE);

            resultsList.setVisibility(View.VISIBLE);
            searchView.setVisibility(View. VISIBLE);



        }else{
            if(resultsList.getVisibility()==View.VISIBLE){

                dictionaryText.setVisibility(View.GONE);
                resultsList.setVisibility(View.GONE);

                gridView.setVisibility(View.VISIBLE);
                searchView.setVisibility(View. VISIBLE);
                // Clearing the query also calls onQueryTextChange with "", which repeats the grid
                // switch and resets lastQuery.
                searchView.setQuery("", false);

            }else {
                if (item.getItemId() == android.R.id.home) {
                    finish();
                    return true;
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        // The banner may refresh when the activity comes back to the foreground.
        if (adManager != null) adManager.maybeScheduleRefresh();

    }
}
