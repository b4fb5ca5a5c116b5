/*
 * Searches local content categories for searchKey and shows the matches in a list whose rows can
 * start downloads. The host MainActivity is captured in onCreateView, where this fragment also
 * registers as a result listener, and the views are bound in onViewCreated; onResume and
 * performSearch rely on both having run. Text, clear and scroll listeners are given this fragment,
 * and performSearch rebuilds the results and builds a new adapter on each call. Download clicks go
 * to the shared download service, and result callbacks refresh the list.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.comun.ui.CustomEditText;
import com.EvneLia.AudioCristiana.service.DownloadService;
import com.privovan.MainActivity;

import java.util.ArrayList;
import java.util.Iterator;

public class SearchFragment extends AppFragment implements DownloadCallback , ResultListener {
    public String searchKey;
    public ArrayList<ContentItem> results = new ArrayList();
    public SongListAdapter resultAdapter;
    public CategorySelection category = new CategorySelection();
    public MainActivity activity;
    public ListView resultList;
    public CustomEditText searchInput;
    public LinearLayout initialInstructionLayout;
    public TextView noResultsText;
    public LinearLayout noResultsLayout;

    public SearchFragment() {
        new ArrayList<>();
        // An empty key makes onResume show the instructions instead of searching.
        searchKey = "";
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        // Requires the host to be a MainActivity; any other host throws ClassCastException here.
        activity = (MainActivity) (AppActivity) getHostActivity();
        ((MainActivity) getHostActivity()).addResultListener(this);
        View rootView = inflater.inflate(R.layout.crisbib_fragment_search, container, false);
        return rootView;
    }

    @Override
    public final void onViewCreated(View rootView) {
        activity.prepareToolbar();
        activity.refreshMenu();

        initialInstructionLayout = rootView.findViewById(R.id.initialInstructionLayout);
        activity.setToolbarTitle(getString(R.string.cristiana_txt_search));
        resultList = rootView.findViewById(R.id.listView_cat_list);
        searchInput = rootView.findViewById(R.id.search_view);
        CardView cv = rootView.findViewById(R.id.search_card_view);
        noResultsLayout = rootView.findViewById(R.id.noItemFound);
        noResultsText = rootView.findViewById(R.id.noSongFoundTv);

        // Focuses the input and forces the soft keyboard open; onPause and onStop hide it again.
        searchInput.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) ((AppActivity) getHostActivity()).getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);

        // A serialized CAT_ID argument replaces the default CategorySelection that is later passed
        // to each adapter.
        if (arguments != null && arguments.containsKey("CAT_ID")) {
            category = (CategorySelection) arguments.getSerializable("CAT_ID");
            String title =  category.title;
        }
        searchInput.setDrawableClickListener(new ClearButtonListener(this));
        searchInput.addTextChangedListener(new SearchTextWatcher(0, this));
        resultList.setOnScrollListener(new ListScrollListener(1,this));

        ConnectivityChecker.isConnected(activity);
        activity.backButton.setOnClickListener(new ActionClickListener(14, this));

    }

    @Override
    public final void onResume() {
        super.onResume();

        // A key still held in the field reruns the search when the fragment returns, so the list
        // is rebuilt rather than restored.
        if (!searchKey.equalsIgnoreCase("")) {
            performSearch();
        } else {
            setInitialVisibility(true);
            setListVisibility(false);
        }
    }

    public final void performSearch() {
        setInitialVisibility(false);
        Log.e("searchKey", "=" + searchKey);
        ArrayList arrayList = new ArrayList();
        // Matching compares normalized text on both sides; an empty normalized key skips matching,
        // leaves the results empty and leads to the no-results state.
        String str = LocalContentLoader.normalize(searchKey);
        if (!str.isEmpty()) {
            for (LocalCategory collection : LocalContentLoader.getCategories(activity)) {
                String collectionText = LocalContentLoader.normalize(collection.name + " " + collection.subtitle);
                Iterator it = collection.items.iterator();
                while (it.hasNext()) {
                    LocalItem song = (LocalItem) it.next();
                    // An item matches if its own title or its collection's name and subtitle
                    // contain the key, so a key found in a collection's name adds every item of
                    // that collection, for example all five items of a five-item collection.
                    if (LocalContentLoader.normalize(song.title).contains(str) || collectionText.contains(str)) {
                        arrayList.add(LocalContentLoader.toContentItem(collection, song));
                    }
                }
            }
        }
        this.results = arrayList;
        if (!arrayList.isEmpty()) {
            setListVisibility(true);
            // A new adapter is built on every search with hits, bound to the list, and then given
            // this fragment as its listener before the refresh.
            SongListAdapter songListAdapter = new SongListAdapter(this.activity, results, category, getClass().getCanonicalName());
            this.resultAdapter = songListAdapter;
            this.resultList.setAdapter(songListAdapter);
            SongListAdapter songListAdapter2 = this.resultAdapter;
            songListAdapter2.listener = this;
            songListAdapter2.notifyDataSetChanged();
            return;
        }
        // Reached both when nothing matched and when the normalized key is empty.
        this.noResultsText.setText(R.string.cristiana_txt_no_song_found);
        setListVisibility(false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        ActivityUtils.hideKeyboard((AppActivity) getHostActivity());
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.hideKeyboard((AppActivity) getHostActivity());
    }

    @Override
    public final void onDownloadClick(View clickView, int position, Object item, int selectedIndex) {
        ContentItem obj = (ContentItem) item;
        // Only clicks on the download view act; a missing connection shows a long toast, while an
        // unbound or null service drops the click without any feedback.
        if (clickView.getId() == R.id.download) {
            if (ConnectivityChecker.isConnected(activity)) {
                if (AppActivity.downloadBound) {
                    DownloadService service = AppActivity.downloadService;
                    if (service != null) {
                        service.startDownload(obj, position, selectedIndex);
                    }
                }
            } else {
                Context context = activity;
                Toast.makeText(context, context.getString(R.string.cristiana_txt_no_internet_connection_found), 1).show();
            }
        }
    }

    public final void setInitialVisibility(boolean i) {
        if (i) {
            initialInstructionLayout.setVisibility(View.VISIBLE);
        } else {
            initialInstructionLayout.setVisibility(View.GONE);
        }
    }

    public final void setListVisibility(boolean i) {
        if (i) {
            resultList.setVisibility(View.VISIBLE);
            noResultsLayout.setVisibility(View.GONE);
            initialInstructionLayout.setVisibility(View.GONE);

        } else {
            resultList.setVisibility(View.GONE);
            noResultsLayout.setVisibility(View.VISIBLE);
            // With the list hidden, the instructions come back only when the input box is empty,
            // so a non-empty query with no hits shows just the no-results layout.
            if (searchInput.getText().toString().isEmpty()) {
                initialInstructionLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public final void onResult(ContentItem item, int position, int which) {
        // Refreshes only while attached, for a real position and for an item whose status is 6;
        // all other callbacks are ignored.
        if (isAdded() && position != -1) {
            if (item.status == 6) {
                if (resultAdapter != null) {
                    Log.e("SearchFragment", "notified");
                    resultAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
