/*
 * Shows the items of one category in a vertical RecyclerView and lets each row start a download.
 * When a connection is found, it builds the list from the LocalContentLoader category whose name
 * matches categoryName. Otherwise it rebuilds the list from the cached download index, sorted by
 * the trailing number in each title. The items list is the shared state: the adapter,
 * onDownloadClick and onResult all address it by position. onCreateView must run before
 * onViewCreated, because it sets activity and registers this fragment for results; the views must
 * be found before any load method runs, since setContentVisible and showItems touch them.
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

import biblia.cristiana.audio.R;

import com.EvneLia.AudioCristiana.service.DownloadService;
import com.privovan.MainActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;

public class CategoryFragment extends AppFragment implements ResultListener, DownloadCallback {
  public RecyclerView recyclerView;
  public LinearLayoutManager layoutManager;
  /**
   * Replaced with a fresh list on every load; showItems hands this same list to the adapter, so
   * positions reported by the adapter index it directly.
   */
  public ArrayList<ContentItem> items = new ArrayList<>();
  public SongAdapter adapter;
  public String categoryName;
  public SwipeRefreshLayout swipeRefreshLayout;
  /**
   * Starts as an empty selection and is overwritten from the CAT_ID argument; when there are no
   * arguments categoryName stays null and both loaders produce an empty list.
   */
  public CategorySelection categoryInfo = new CategorySelection();
  public LinearLayout emptyView;
  public LinearLayout loadingView;
  public TextView downloadAllView;
  // Declare activity
  public MainActivity activity;
  /**
   * Static, so it is shared by every instance; allItemsDownloaded compares titles against it right
   * after running DownloadedTitlesTask.
   */
  public static ArrayList<String> completedTitles = new ArrayList<>();

  public CategoryFragment() {
  }

  @Override
    public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (arguments != null) {
      String param1 = arguments.getString("param1");
      String param2 = arguments.getString("param2");
    }
  }

  @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
    // Set activity
    activity = (MainActivity) getActivity();
    // Registers this fragment with the activity so download results can be delivered to onResult.
    activity.addResultListener(this);
    return inflater.inflate(R.layout.crisbib_fragment_category, container, false);
  }

  @Override
    public void onStart() {
    super.onStart();
    ActivityUtils.hideKeyboard((AppActivity) getActivity());
  }

  @Override
    public void onResume() {
    super.onResume();
  }

  @Override
    public void onPause() {
    super.onPause();
    ActivityUtils.hideKeyboard((AppActivity) getActivity());
  }

  @Override
    public void onViewCreated(View view) {
    activity.prepareToolbar();
    activity.hideSearchButton();
    activity.hideBackButton();
    activity.setTitle(getString(R.string.cristiana_txt_play_song_or_download));

    // These views are looked up before any load runs, since setContentVisible and showItems change
    // their visibility.
    recyclerView = view.findViewById(R.id.listView_cat_list);
    emptyView = view.findViewById(R.id.noItemFound);
    loadingView = view.findViewById(R.id.animacion);
    layoutManager = new LinearLayoutManager(getContext());
    downloadAllView = view.findViewById(R.id.textView_downloadAll);
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

    // Get view
    swipeRefreshLayout = view.findViewById(R.id.vamos_refrescar);
    swipeRefreshLayout.setOnRefreshListener(new CategoryRefreshListener(this));

    // Get category name if any
    if (arguments != null) {
      // Precondition: arguments carry a CategorySelection under CAT_ID, because its name is read
      // right away.
      categoryInfo = (CategorySelection) arguments.getSerializable("CAT_ID");
      categoryName = categoryInfo.name;
    }

    ConnectivityChecker.isConnected(activity);

    // Set back button listener
    activity.backButton.setOnClickListener(new CategoryClickListener(this, 0));

    // With a connection the list comes from the local category content; without one it comes from
    // what has been downloaded.
    if (activity.viewMode.intValue() == 0) {
      if (ConnectivityChecker.isConnected((AppActivity) getActivity())) {
        loadItems();
      } else {
        loadDownloadedItems();
      }
    } else {
      if (ConnectivityChecker.isConnected((AppActivity) getActivity())) {
        loadItems();
      } else {
        loadDownloadedItems();
      }
    }
  }

  /**
   * Scans categories in order and copies the items of the first one whose name equals
   * categoryName; the break means later categories with the same name are ignored. A null
   * categoryName or no match leaves the list empty, which shows the empty view instead of the
   * list.
   */
  public void loadItems() {
    activity.prepareToolbar();
    final List<ContentItem> all = new ArrayList<>();
    final List<LocalCategory> categories = LocalContentLoader.getCategories(activity);

    if(categoryName != null){
      for (LocalCategory category : categories) {
        if (categoryName.equals(category.name)) {
          for (LocalItem u : category.items) {
            all.add(LocalContentLoader.toContentItem(category, u));
          }
          break;
        }
      }
    }

    items = new ArrayList<>();
    items.addAll(all);
    ArrayList<ContentItem> allitems = new ArrayList<>(all);

    if (items.isEmpty()) {
      setContentVisible(false);
    } else {
      setContentVisible(true);
      ArrayList<ContentItem> queue = new ArrayList<>();
      queue.addAll(items);
      showItems();
    }
  }

  /**
   * Handles only taps on the download view. It needs a connection, a bound service and a non-null
   * service instance; the row is then marked downloading and saved at once, and onResult later
   * clears downloading. Offline it shows a long toast, since 1 equals Toast.LENGTH_LONG.
   */
  @Override
  public void onDownloadClick(View view, int state, Object item, int position) {
    if (view.getId() == R.id.download) {
      if (ConnectivityChecker.isConnected(activity)) {
        if (AppActivity.downloadBound) {
          DownloadService service = AppActivity.downloadService;
          if (service != null) {
            service.startDownload((ContentItem) item, state, position);
            // position must be valid in items, the same list the adapter was built from in
            // showItems.
            ContentItem contra = items.get(position);
            contra.downloading = true;
            contra.saved = true;
            items.set(position, contra);
          }
        }
      } else {
        Toast.makeText(activity, activity.getString(R.string.cristiana_txt_no_internet_connection_found), 1).show();
      }
    }
  }


  /**
   * Loads every downloaded entry from the index, keeps those whose categoryName equals the
   * fragment's, and copies each into a ContentItem. A null categoryName matches nothing; with no
   * matches the method returns without calling showItems, so the views are left as they were.
   */
  public void loadDownloadedItems() {
    items = new ArrayList<>();
    ContentRepository db = new ContentRepository(activity, 23);
    String query = categoryName;
    DownloadIndex store = (DownloadIndex) db.store;
    store.loadAll();
    List<DownloadedAudio> downloaded = new ArrayList<>();
    // The copy is made while holding the cache map's monitor, which keeps out any other code that
    // synchronizes on the same map.
    synchronized ((LinkedHashMap) store.cache) {
      for (DownloadedAudio download : (Collection<DownloadedAudio>) ((LinkedHashMap) store.cache).values()) {
        if (query != null && query.equals(download.categoryName)) {
          downloaded.add(DownloadIndex.toEntity(DownloadIndex.toDownload(download)));
        }
      }
    }
    if (downloaded.size() > 0) {
      for (int i = 0; i < downloaded.size(); i++) {
        ContentItem itemdb = new ContentItem();
        itemdb.id = downloaded.get(i).itemId;
        itemdb.title = downloaded.get(i).itemName;
        itemdb.duration = downloaded.get(i).duration;
        itemdb.subtitle = downloaded.get(i).itemDescription;
        itemdb.fileName = downloaded.get(i).downloadName;
        itemdb.audioUrl = downloaded.get(i).itemFile;
        itemdb.thumbnail = downloaded.get(i).itemImage;
        itemdb.categoryName = downloaded.get(i).categoryName;
        itemdb.categoryId = downloaded.get(i).categoryId;
        itemdb.categoryImage = downloaded.get(i).categoryImage;
        itemdb.chapterFilePath = downloaded.get(i).lyricsFile;
        items.add(itemdb);
      }

      // Bubble sort by the number at the end of each name
      ArrayList<ContentItem> array = items;
      // Bubble sort over n-1 passes, each pass moving the largest remaining number to the end. For
      // titles ending in 10 and 2, 10 > 2 so they swap, giving numeric rather than text order. A
      // title whose last token is not an integer throws inside the try; that pair is left
      // unswapped and the sort continues.
      int count = array.size();
      int i = 0;
      while (i < count - 1) {
        int j = 0;
        while (j < count - i - 1) {
          try {
            ContentItem item1 = array.get(j);
            ContentItem item2 = array.get(j + 1);

            // Si el item1 es mayor que el item2, intercambiarlos
            String[] tmp1 = item1.title.split(" ");
            String s1 = tmp1[tmp1.length - 1];
            int x1 = Integer.parseInt(s1);
            String[] tmp2 = item2.title.split(" ");
            String s2 = tmp2[tmp2.length - 1];
            int x2 = Integer.parseInt(s2);

            if (x1 > x2) {
              array.set(j, item2);
              array.set(j + 1, item1);
            }
          } catch (Exception e) {
            e.printStackTrace();
          }
          j++;
        }
        i++;
      }

      showItems();
    }
  }

  /**
   * True when each item's title equals, ignoring case, some entry of completedTitles; an empty
   * items list returns true. run() is called directly, so the task runs on the calling thread
   * before the comparison.
   */
  public boolean allItemsDownloaded() {

    ContentRepository db = new ContentRepository(activity, 23);
    new DownloadedTitlesTask(13, db).run();
    for (ContentItem org : items) {

      boolean found = false;
      for (String found_txt : completedTitles) {
        if (org.title.equalsIgnoreCase(found_txt)) {
          found = true;
          break;
        }
      }
      if (!found) {
        return false;
      }
    }
    return true;
  }

  /**
   * Builds a new adapter on each call over the current items, and sets downloadCallback so row
   * download taps come back to onDownloadClick.
   */
  public void showItems() {

    activity.prepareToolbar();
    if (items.isEmpty()) {
      setContentVisible(false);
    } else {
      setContentVisible(true);
      Log.e(" ARRAY =", String.valueOf(items.size()));
      adapter = new SongAdapter(activity, items, categoryInfo, getClass().getCanonicalName());
      recyclerView.setAdapter(adapter);
      recyclerView.setLayoutManager(layoutManager);
      adapter.downloadCallback = this;
      if (allItemsDownloaded()) {
        downloadAllView.setVisibility(View.GONE);
      } else {
        downloadAllView.setVisibility(View.GONE);
      }
      // The click listener gets kind 1 here, while the back button's listener uses kind 0.
      downloadAllView.setOnClickListener(new CategoryClickListener(this, 1));
    }
  }

  /**
   * true shows the list and false shows the empty view; the loading and download-all views are
   * hidden in both cases.
   */
  public void setContentVisible(boolean state) {
    if (state) {
      recyclerView.setVisibility(View.VISIBLE);
      emptyView.setVisibility(View.GONE);
      loadingView.setVisibility(View.GONE);
      downloadAllView.setVisibility(View.GONE);
    } else {
      recyclerView.setVisibility(View.GONE);
      emptyView.setVisibility(View.VISIBLE);
      loadingView.setVisibility(View.GONE);
      downloadAllView.setVisibility(View.GONE);
    }
  }

  @Override
  public void onResult(ContentItem item, int flag, int position) {

    // Acts only while attached, and only for a result whose flag is not -1 and whose status is 6,
    // with an adapter present. It updates the entry at position in items, not the passed item, and
    // then refreshes that one row. Swipe refresh is re-enabled once every title counts as
    // downloaded.
    if (isAdded() && flag != -1 && item.status == 6 && adapter != null) {
      Log.e("CategoryFragment", "notified");

      ContentItem temp = items.get(position);
      temp.downloading = false;
      temp.saved = true;
      items.set(position, temp);
      adapter.notifyItemChanged(position);
      if (allItemsDownloaded()) {
        downloadAllView.setVisibility(View.GONE);
        swipeRefreshLayout.setEnabled(true);
      }
    }
  }
}
