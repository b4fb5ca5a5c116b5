/*
 * Shows recently added wallpapers in a two-column grid, with a swipe-to-refresh layout and an
 * empty view. When the device is connected, onCreateView submits a RecentImagesLoader to a
 * single-thread executor. Otherwise it reads items from a local WallpaperDbHelper, builds the
 * adapter, copies item fields into parallel lists and arrays, and shows or hides the empty view.
 * reloadData repeats that local path. onDestroy cancels the pending load and shuts the executor
 * down.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import biblia.cristiana.audio.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class RecentWallpapersFragment extends BaseFragment {

    /**
     * Single-threaded, so a queued load runs only after the previous one finishes; it is set to
     * null in onDestroy.
     */
    public ExecutorService executor;
    /**
     * The most recent submitted load, kept so it can be cancelled when a new load starts or the
     * fragment is destroyed.
     */
    public Future loadTask;

    public WallpaperDbHelper dbHelper;

    public RecyclerView recyclerView;
    public SwipeRefreshLayout swipeRefresh = null;
    public MultiTypeAdapter adapter;
    public ProgressBar progressBar;
    public View offlineView;
    public RelativeLayout progressLayout;

    public ArrayList<WallpaperItem> wallpapers;

    /**
     * These five lists are filled in parallel by populateLists: index i in each one belongs to
     * wallpapers.get(i).
     */
    public ArrayList<String> ids;
    public ArrayList<String> names;
    public ArrayList<String> descriptions;
    public ArrayList<Integer> widths;
    public ArrayList<Integer> heights;
    /**
     * Unboxes each element and turns null into 0, so [3, null, 5] becomes {3, 0, 5}.
     */
    public static int[] toIntArray(ArrayList<Integer> list) {
        int[] ret = new int[list.size()];

        for (int i = 0; i < list.size(); i++) {
            ret[i] = list.get(i) == null ? 0 : list.get(i);
        }

        return ret;
    }
    public String[] idArray;
    public String[] nameArray;
    public String[] descriptionArray;
    public int[] widthArray;
    public int[] heightArray;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.crisbib_wall_main, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.crisbib_wall_fragment_recent_wallpaper, container, false);
        setHasOptionsMenu(true);

        // Initialize vars
        progressLayout = (RelativeLayout) view.findViewById(R.id.progressLayout);
        offlineView = view.findViewById(R.id.offlineEmptyView);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        swipeRefresh.setColorSchemeResources(R.color.orange, R.color.green, R.color.blue, R.color.red);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridSpacingDecoration itemDecoration = new GridSpacingDecoration(getContext());
        recyclerView.addItemDecoration(itemDecoration);
        dbHelper = new WallpaperDbHelper(getContext(), "db_mw_recent2", null, 1, 1);

        wallpapers = new ArrayList<>();
        ids = new ArrayList<>();
        names = new ArrayList<>();
        descriptions = new ArrayList<>();
        widths = new ArrayList<>();
        heights = new ArrayList<>();
        // These arrays start at length zero because the lists are still empty, and they are
        // rebuilt in populateLists.
        idArray = new String[ids.size()];
        nameArray = new String[names.size()];
        descriptionArray = new String[descriptions.size()];
        widthArray = new int[widths.size()];
        heightArray = new int[heights.size()];

        executor = Executors.newSingleThreadExecutor();
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, getContext(), recyclerView, new ClearButtonListener(this)));

        swipeRefresh.setOnRefreshListener(new RefreshListener(17, this));

        // Online, the recent list is downloaded in the background instead of reading the
        // database.
        if (ConnectivityChecker.isConnected(getContext()) && isAdded()) {
            // The online path does not read the database here; the loader is given this fragment
            // and the list URL.
            loadWallpaper(AppUtils.recentListUrl());
        } else {
            // The offline path runs only while the fragment is attached and has a context, because
            // the adapter and database need it.
            if (isAdded() && getContext() != null) {
                wallpapers = dbHelper.getWallpapers();

                setupAdapter();
                populateLists();
                updateEmptyView();
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        // cancel(true) can interrupt a load that is already running.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        if (executor != null) {
            // Setting executor to null makes any later loadWallpaper call do nothing.
            executor.shutdownNow();
            executor = null;
        }

        super.onDestroy();
    }

    public void reloadData() {
        if (isAdded() && dbHelper != null) {
            // The database is queried only when the current list is null or empty, so items
            // already loaded are kept.
            if (wallpapers == null || wallpapers.isEmpty()) {
                wallpapers = dbHelper.getWallpapers();
            }

            populateLists();
            setupAdapter();
            updateEmptyView();
        }
    }

    public void loadWallpaper(String wallpaper) {
        if (executor != null && wallpaper != null && isAdded()) {
            // Loading shows progressLayout and hides progressBar and the empty view until results
            // arrive.
            progressBar.setVisibility(View.GONE);
            progressLayout.setVisibility(View.VISIBLE);

            if (offlineView != null) {
                offlineView.setVisibility(View.GONE);
            }

            // Any earlier load is cancelled so that only the newest request is left to finish.
            if (loadTask != null) {
                loadTask.cancel(true);
            }
            loadTask = executor.submit(new RecentImagesLoader(this, wallpaper, 0));
        }
    }

    public void populateLists() {
        ids.clear();
        names.clear();
        descriptions.clear();
        widths.clear();
        heights.clear();

        // wallpapers must be non-null here or the loop throws NullPointerException.
        for (WallpaperItem w : wallpapers) {
            ids.add(w.categoryName);
            names.add(w.image);
            // A null id is stored as an empty string so the array has no null entries.
            descriptions.add(w.id != null ? w.id : "");
            widths.add(w.viewCount);
            heights.add(w.downloadCount);
        }

        idArray = ids.toArray(new String[0]);
        nameArray = names.toArray(new String[0]);
        descriptionArray = descriptions.toArray(new String[0]);
        widthArray = toIntArray(widths);
        heightArray = toIntArray(heights);
    }

    public void setupAdapter() {
        // When the fragment is detached, the existing adapter stays in place.
        if (isAdded() && getContext() != null && getActivity() != null) {
            adapter = new MultiTypeAdapter(requireContext(), wallpapers, 0);
            recyclerView.setAdapter(adapter);
        }
    }

    public void updateEmptyView() {
        if (offlineView == null) {
            return;
        }

        // The empty view shows when the list is null or has no items, and hides otherwise.
        boolean hasItems = wallpapers != null && !wallpapers.isEmpty();
        offlineView.setVisibility(hasItems ? View.GONE : View.VISIBLE);
    }
}
