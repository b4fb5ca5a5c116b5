/*
 * Shows the stored favorites in a two-column grid with an empty-state view and keeps a shared
 * session bound to the activity. onCreateView builds the list once from FavoriteStore.
 * onReloadData reloads it in reversed order, rebuilds the adapter and fills parallel title, url,
 * description, count and position arrays. onStart and onResume activate the session when it is
 * inactive, so they depend on onCreateView having set sessionManager. Item touches go to a
 * RecyclerItemClickListener built with a ClearButtonListener for this fragment.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;

import biblia.cristiana.audio.R;

public class FavoritesFragment extends BaseFragment {
    public LinearLayout emptyView;
    public RecyclerView recyclerView;
    public FavoriteStore favoriteStore;
    public SessionManager sessionManager;
    /**
     * List of FavoriteItem taken from FavoriteStore; the adapter and every parallel array are
     * built from it.
     */
    public ArrayList favoriteItems;
    public ArrayList titleList;
    public ArrayList subtitleList;
    public String[] titleArray;
    public String[] subtitleArray;
    public String[] descriptionArray;
    public int[] countArray;
    public int[] positionArray;
    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View view = layoutInflater.inflate(R.layout.crisbib_wall_fragment_favorite, container, false);
        recyclerView = view.findViewById(R.id.recycler_view);
        emptyView = view.findViewById(R.id.lyt_no_favorite);
        favoriteStore = new FavoriteStore(getActivity());
        sessionManager = SessionManager.INSTANCE;
        sessionManager.bind(getActivity());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        GridSpacingDecoration dividerItemDecoration = new GridSpacingDecoration(getActivity());
        recyclerView.addItemDecoration(dividerItemDecoration);
        // Unlike onReloadData, this keeps the order the store returns.
        this.favoriteItems = favoriteStore.getFavorites();
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), 0, this.favoriteItems);
        recyclerView.setAdapter(categoryAdapter);
        int itemCount = this.favoriteItems.size();
        if (itemCount == 0) {
            emptyView.setVisibility(View.VISIBLE);
        }else {
            // INVISIBLE hides the empty-state view but keeps its layout space.
            emptyView.setVisibility(View.INVISIBLE);
        }
        RecyclerItemClickListener taskClick = new RecyclerItemClickListener(FavoritesFragment.this, getActivity(), this.recyclerView, new ClearButtonListener(this));
        recyclerView.addOnItemTouchListener(taskClick);
        return view;
    }

    @Override
    public final void onResume() {
        boolean z = sessionManager.active;
        if (!z) {
            sessionManager.activate();
        }
        // Like onStart, activates the session only if it is inactive; then the data is loaded again.
        super.onResume();
    }

    @Override
    public final void onStart() {
        super.onStart();
        boolean bool = sessionManager.active;
        if (!bool) {
            sessionManager.activate();
        }

    }

    @Override
    public final void onReloadData() {
        this.hasLoaded = true;
        this.favoriteItems = this.favoriteStore.getFavorites();
        // The reversal applies to the list the store returned, so the adapter and arrays below use
        // the reversed order.
        Collections.reverse(this.favoriteItems);
        CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), 0, this.favoriteItems);
        this.recyclerView.setAdapter(categoryAdapter);
        int itemCount = this.favoriteItems.size();
        if (itemCount == 0) {
            this.emptyView.setVisibility(View.VISIBLE);
        }else {
            this.emptyView.setVisibility(View.INVISIBLE);
        }
        this.titleList = new ArrayList();
        this.subtitleList = new ArrayList();
        // titleList is empty here, so both arrays start with length 0 and are regrown by toArray
        // inside the loop.
        this.titleArray = new String[this.titleList.size()];
        this.subtitleArray = new String[this.subtitleList.size()];
        // These three arrays are sized to the favorites up front and hold only blanks and zeros
        // for each item.
        this.descriptionArray = new String[this.favoriteItems.size()];
        this.countArray = new int[this.favoriteItems.size()];
        this.positionArray = new int[this.favoriteItems.size()];
        for (int i = 0; i < this.favoriteItems.size(); i++) {
            FavoriteItem item = (FavoriteItem) this.favoriteItems.get(i);
            this.titleList.add(item.title);
            // toArray allocates a new array when the one passed is too short, so after three items
            // titleArray has length 3 and matches titleList.
            this.titleArray = (String[]) this.titleList.toArray(this.titleArray);
            // The subtitle arrays hold each favorite's url.
            this.subtitleList.add(item.url);
            this.subtitleArray = (String[]) this.subtitleList.toArray(this.subtitleArray);
            this.descriptionArray[i] = "";
            this.countArray[i] = 0;
            this.positionArray[i] = 0;
        }

        SessionManager sessionManager = this.sessionManager;
        // With no manager yet, the singleton is taken and bound, and the method returns without
        // checking whether it is active.
        if (sessionManager == null) {
            this.sessionManager = SessionManager.INSTANCE;
            this.sessionManager.bind(getActivity());
            return;
        }
            boolean bool = sessionManager.active;
            // An existing manager is bound to the activity again only while it is active.
            if (bool) {
                sessionManager.bind(getActivity());
            }
    }
}
