/*
 * Shows a list of songs whose source is picked by the "IS_FROM" argument: recently played, most
 * played, most downloaded, one playlist, or the app's bundled items. onCreateView registers the
 * fragment with MainActivity for reload and download-result callbacks. onViewCreated binds the
 * views and reads the arguments, then either reuses AppActivity.cachedItems or calls loadSongs.
 * loadSongs fills songs and sets AppActivity.title, fillFromSongs copies songs into items, and
 * showList builds a SongAdapter over items and stores a copy back in AppActivity.cachedItems.
 * Download clicks go to the bound DownloadService; onResult later marks the finished row and
 * rechecks allItemsDownloaded to hide the download-all button.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.EvneLia.AudioCristiana.service.DownloadService;
import com.privovan.MainActivity;

import java.util.ArrayList;

public class CategoryListFragment extends AppFragment implements DownloadCallback, ResultListener, OnReloadListener {
    /**
     * Passed to SongAdapter; loadSongs sets it to this class's canonical name unless the source is
     * a playlist or the bundled items.
     */
    public String category;
    public SongAdapter adapter;
    public LinearLayout animationView;
    public Bundle arguments;
    public MainActivity activity;
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    /**
     * Value of the "IS_FROM" argument, compared in onResume, onViewCreated, loadSongs, showList
     * and onReload; it is only set when the argument bundle is present.
     */
    public String source;
    public TextView downloadAllButton;
    public final CategorySelection selection = new CategorySelection();
    /**
     * Rows the adapter shows; download flags on its entries are updated in place by position.
     */
    public ArrayList items = new ArrayList();
    /**
     * Scratch list filled by loadSongs and copied into items by fillFromSongs.
     */
    public ArrayList songs = new ArrayList();
    public ArrayList downloadedIds = new ArrayList();
    public SwipeRefreshLayout swipeRefresh;
    public LinearLayoutManager layoutManager;
    public PlaylistEntity playlist;
    public int playlistId;

    public CategoryListFragment() {
        new ArrayList();
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The host must be a MainActivity; the reload and result listeners added here are what
        // later call onReload and onResult.
        MainActivity mainActivity = (MainActivity) getHostActivity();
        this.activity = mainActivity;
        mainActivity.prepareToolbar();
        ((MainActivity) getHostActivity()).addReloadListener(this);
        ((MainActivity) getHostActivity()).addResultListener(this);
        return layoutInflater.inflate(biblia.cristiana.audio.R.layout.crisbib_fragment_category, viewGroup, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ActivityUtils.hideKeyboard((AppActivity) getHostActivity());
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recently played is reloaded on every resume so songs played elsewhere show up;
        // onViewCreated skips loading for this source.
        if (this.source.equals("FROM_RECENTLY_PLAYED")) {
            loadSongs();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        ActivityUtils.hideKeyboard((AppActivity) getHostActivity());
    }

    @Override
    public final void onViewCreated(View view) {
        MainActivity mainActivity = this.activity;
        mainActivity.prepareToolbar();
        mainActivity.prepareNavigation();
        this.downloadAllButton = (TextView) view.findViewById(biblia.cristiana.audio.R.id.textView_downloadAll);
        this.recyclerView = (RecyclerView) view.findViewById(biblia.cristiana.audio.R.id.listView_cat_list);
        this.emptyView = (LinearLayout) view.findViewById(biblia.cristiana.audio.R.id.noItemFound);
        this.animationView = (LinearLayout) view.findViewById(biblia.cristiana.audio.R.id.animacion);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(biblia.cristiana.audio.R.id.vamos_refrescar);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        this.layoutManager = linearLayoutManager;
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        this.swipeRefresh.setOnRefreshListener(new RefreshListener(this, false));
        Bundle bundle = this.argumentBundle;
        this.arguments = bundle;
        if (bundle != null) {
            String string = bundle.getString("IS_FROM");
            this.source = string;
            // The playlist entity is needed only for the playlist source and only when an id was
            // passed; with third argument 1 the query result is cast to PlaylistEntity, while
            // loadSongs passes 0 to get the song list.
            if (string.equals("FROM_PLAYLIST") && this.arguments.containsKey("PLAYLIST_ID")) {
                this.playlistId = this.arguments.getInt("PLAYLIST_ID");
                ContentRepository contentRepository = new ContentRepository(this.activity, 23);
                int i = this.playlistId;
                PlaylistDatabase database = (PlaylistDatabase) contentRepository.database;
                database.getClass();
                this.playlist = (PlaylistEntity) database.runQuery(new PlaylistQuery(database, i, 1));
            }
        }
        ConnectivityChecker.isConnected(this.activity);
        this.activity.backButton.setOnClickListener(new ClickListener(this, 0));
        // Returns early because onResume, which runs after onViewCreated, loads recently played
        // songs.
        if (this.source.equals("FROM_RECENTLY_PLAYED")) {
            return;
        }
        // Bundled items load even without a connection; every other source needs one.
        if (ConnectivityChecker.isConnected((AppActivity) getHostActivity()) || this.source.equals("FROM_ASSETS")) {
            Log.e("server request data", "=");
            // cachedItems is a static list shared with other screens and refilled by showList;
            // when it holds anything, the list is rebuilt from it without calling loadSongs.
            if (AppActivity.cachedItems.isEmpty()) {
                loadSongs();
                return;
            }
            this.items = new ArrayList();
            ArrayList arrayList = AppActivity.cachedItems;
            this.items.addAll(arrayList);
            Log.e(" existing ARRAY =", String.valueOf(this.items.size()));
            showList();
            return;
        }
        // Offline with a network source: a long toast and the empty view.
        Toast.makeText(this.activity, getString(biblia.cristiana.audio.R.string.cristiana_txt_no_internet_connection_found), 1).show();
        setListVisible(false);
    }

    /**
     * True only when every item id matches some downloaded id, ignoring case. An empty items list
     * gives true. downloadedIds are read from the downloads index first, so a download that has
     * just completed counts.
     */
    public final boolean allItemsDownloaded() {
        // run() is called directly on the calling thread rather than scheduled, so the comparison
        // below waits for it.
        ContentRepository contentRepository = new ContentRepository(this.activity, 23);
        new LoadTask(this, 16, contentRepository).run();
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        int i = 0;
        // Example: item ids "A" and "b" against downloaded ids "a" and "B" give true; a single
        // item "c" against the same ids gives false once the inner loop finds no match.
        outer:
        while (i < size) {
            ContentItem contentItem = (ContentItem) arrayList.get(i);
            i++;
            ArrayList arrayList2 = this.downloadedIds;
            int size2 = arrayList2.size();
            int i2 = 0;
            while (i2 < size2) {
                String str = (String) arrayList2.get(i2);
                i2++;
                if (contentItem.id.equalsIgnoreCase(str)) {
                    // A match moves straight to the next item; reaching the end of the inner loop
                    // means this item has no downloaded id.
                    continue outer;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final void onDownloadClick(View view, int selectedIndex, Object item, int position) {
        ContentItem contentItem = (ContentItem) item;
        // Only clicks on the download view act; offline clicks show a toast, and with no bound or
        // a null service the click does nothing.
        if (view.getId() == biblia.cristiana.audio.R.id.download) {
            if (!ConnectivityChecker.isConnected(this.activity)) {
                MainActivity mainActivity = this.activity;
                Toast.makeText(mainActivity, mainActivity.getString(biblia.cristiana.audio.R.string.cristiana_txt_no_internet_connection_found), 1).show();
                return;
            }
            if (AppActivity.downloadBound) {
                DownloadService downloadService = AppActivity.downloadService;
                if (downloadService != null) {
                    downloadService.startDownload(contentItem, selectedIndex, position);
                    // position indexes items, so it must match the adapter position of the clicked row.
                    ContentItem contentItem2 = (ContentItem) this.items.get(position);
                    // The row is flagged downloading and saved as soon as the request is handed
                    // off; onResult later clears downloading.
                    contentItem2.downloading = true;
                    contentItem2.saved = true;
                    this.items.set(position, contentItem2);
                    return;
                }
            }
        }
    }

    @Override
    public final void onDownloadFinished() {
    }

    @Override
    public final void onDownloadStarted() {
    }

    public final void fillFromSongs() {
        // An empty load shows the empty view and leaves items and the adapter as they were.
        if (this.songs.isEmpty()) {
            setListVisible(false);
            Log.d("data", "0");
        } else {
            Log.d("data", String.valueOf(this.songs.size()));
            Log.d("data", "hello");
            this.animationView.setVisibility(View.GONE);
            // A new list is built so items never aliases songs, which loadSongs replaces on the
            // next load.
            this.items = new ArrayList();
            this.items.addAll(this.songs);
            showList();
        }
    }

    public final void loadSongs() {
        // No source means nothing to load.
        if (this.source.isEmpty()) {
            setListVisible(false);
            return;
        }
        this.songs = new ArrayList();
        // category defaults to the class name; the playlist and assets cases override it below.
        String canonicalName = getClass().getCanonicalName();
        this.category = canonicalName;
        String str = this.source;
        str.getClass();
        // Each case sets AppActivity.title before fillFromSongs because showList reads it for the
        // toolbar; a source matching no case leaves the view unchanged.
        switch (str) {
            case "FROM_RECENTLY_PLAYED":
                AppActivity.title = getString(biblia.cristiana.audio.R.string.cristiana_txt_recently_played);
                // loadRecent(0) returns a list that replaces songs rather than adding to it.
                this.songs = new ContentRepository(this.activity, 23).loadRecent(0);
                fillFromSongs();
                break;
            case "FROM_MOST_PLAYED":
                AppActivity.title = getString(biblia.cristiana.audio.R.string.cristiana_txt_most_played);
                // Most played and most downloaded copy the static lists held on AppActivity.
                this.songs.addAll(AppActivity.mostPlayedItems);
                fillFromSongs();
                break;
            case "FROM_MOST_DOWNLOADED":
                AppActivity.title = getString(biblia.cristiana.audio.R.string.cristiana_txt_most_downloaded);
                this.songs.addAll(AppActivity.mostDownloadedItems);
                fillFromSongs();
                break;
            case "FROM_PLAYLIST":
                ContentRepository contentRepository = new ContentRepository(this.activity, 23);
                int i = this.playlistId;
                PlaylistDatabase database = (PlaylistDatabase) contentRepository.database;
                database.getClass();
                // The third argument 0 yields the playlist's songs as an ArrayList.
                this.songs = (ArrayList) database.runQuery(new PlaylistQuery(database, i, 0));
                AppActivity.title = getString(biblia.cristiana.audio.R.string.cristiana_txt_playlists);
                this.category = "FROM_PLAYLIST";
                fillFromSongs();
                break;
            case "FROM_ASSETS":
                AppActivity.title = getString(biblia.cristiana.audio.R.string.cristiana_txt_app_music);
                this.songs.addAll(AppActivity.assetItems);
                this.category = "FROM_ASSETS";
                fillFromSongs();
                break;
        }
    }

    @Override
    public final void onResult(ContentItem contentItem, int i, int i2) {
        // Acts only while attached, for an index other than -1 and status 6; i2 indexes items and
        // must match the adapter position of the finished row.
        if (isAdded() && i != -1 && contentItem.status == 6) {
            SongAdapter songAdapter = this.adapter;
            // No adapter yet means the list was never shown, so there is no row to update.
            if (songAdapter == null) {
                return;
            }
            Log.e("SongsList", "notified");
            ContentItem contentItem2 = (ContentItem) this.items.get(i2);
            contentItem2.downloading = false;
            contentItem2.saved = true;
            this.items.set(i2, contentItem2);
            songAdapter.notifyItemChanged(i2);
            // When the last item finishes, the download-all button is hidden and pull-to-refresh
            // is enabled.
            if (allItemsDownloaded()) {
                this.downloadAllButton.setVisibility(View.GONE);
                this.swipeRefresh.setEnabled(true);
            }
        }
    }

    /**
     * Recycler, empty view and download-all button always switch together, the list and button
     * opposite to the empty view.
     */
    public final void setListVisible(boolean z) {
        Log.d("flag", String.valueOf(z));
        if (z) {
            this.recyclerView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
            this.downloadAllButton.setVisibility(View.VISIBLE);
            return;
        }
        this.recyclerView.setVisibility(View.GONE);
        this.emptyView.setVisibility(View.VISIBLE);
        this.downloadAllButton.setVisibility(View.GONE);
    }

    public final void showList() {
        // The toolbar title comes from AppActivity.title, set by loadSongs.
        this.activity.setToolbarTitle(AppActivity.title);
        this.activity.prepareToolbar();
        Log.d("categoryListWIthAd", String.valueOf(this.items.size()));
        if (this.items.isEmpty()) {
            setListVisible(false);
            return;
        }
        setListVisible(true);
        // Stores a copy of items as the shared cache that onViewCreated reuses next time.
        AppActivity.cachedItems = new ArrayList();
        ArrayList arrayList = AppActivity.cachedItems;
        arrayList.addAll(this.items);
        Log.d("nect_data", String.valueOf(AppActivity.cachedItems.size()));
        // A new adapter is built on every call.
        SongAdapter songAdapter = new SongAdapter(this.activity, this.items, this.selection, this.category);
        this.adapter = songAdapter;
        this.recyclerView.setAdapter(songAdapter);
        this.recyclerView.setLayoutManager(this.layoutManager);
        // Routes row download clicks back to onDownloadClick.
        this.adapter.downloadCallback = this;
        if (this.source.equals("FROM_PLAYLIST")) {
            this.adapter.playlist = this.playlist;
        }
        // When every item is already downloaded this overrides the VISIBLE state set by
        // setListVisible(true).
        if (allItemsDownloaded()) {
            this.downloadAllButton.setVisibility(View.GONE);
        } else {
            this.downloadAllButton.setVisibility(View.VISIBLE);
        }
        this.downloadAllButton.setOnClickListener(new ClickListener(this, 1));
    }

    @Override
    public final void onReload() {
        // Only recently played reloads, and only while attached.
        if (isAdded()) {
            Log.e("ReloadRecentRecycler", "notified");
            if (this.source.equals("FROM_RECENTLY_PLAYED")) {
                loadSongs();
            }
        }
    }
}
