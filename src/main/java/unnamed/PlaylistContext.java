/*
 * A fragment that lists the saved playlists from the PlaylistDatabase singleton. onCreateView
 * captures the hosting MainActivity, which onViewCreated and later calls use for the toolbar, the
 * database and navigation, so onCreateView must run first. showPlaylists rereads every row and
 * replaces the adapter, switching between the list and the empty layout, and it is also the reload
 * entry point after a playlist is created. Tapping a row builds a CategoryListFragment for that
 * playlist and shows it.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

/**
 * "My playlists": the playlists of the user library; "new playlist" asks for a name
 * (ClickActionListener 3); a tap opens the playlist's songs (CategoryListFragment FROM_PLAYLIST).
 */
public class PlaylistContext extends AppFragment {
    public MainActivity activity;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The cast requires MainActivity as the host; any other host throws ClassCastException.
        activity = (MainActivity) getActivity();
        return inflater.inflate(R.layout.crisbib_fragment_playlists, container, false);
    }

    @Override
    public void onViewCreated(View view) {
        activity.prepareToolbar();
        activity.setToolbarTitle(getString(R.string.cristiana_txt_playlists));
        // Back goes through the dispatcher, so registered back callbacks run just as they do for
        // the system back key.
        activity.backButton.setOnClickListener(v -> activity.getOnBackPressedDispatcher().onBackPressed());
        recyclerView = view.findViewById(R.id.playlists_recycler);
        emptyLayout = view.findViewById(R.id.playlists_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        Button newPlaylist = view.findViewById(R.id.new_playlist_button);
        // The listener receives the list and the empty layout along with this fragment, so the
        // creation flow can reach them.
        newPlaylist.setOnClickListener(new ClickActionListener(3, this, recyclerView, emptyLayout));
        showPlaylists();
    }

    public void showPlaylists() {
        // Reads every row synchronously on the calling thread, which is the main thread when
        // called from onViewCreated.
        ArrayList<PlaylistEntity> playlists = PlaylistDatabase.get(activity).dao.getAll();
        emptyLayout.setVisibility(playlists.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(playlists.isEmpty() ? View.GONE : View.VISIBLE);
        // Replacing the adapter rebinds every row from the fresh list.
        recyclerView.setAdapter(new PlaylistsAdapter(playlists));
    }

    public void openPlaylist(PlaylistEntity playlist) {
        CategoryListFragment fragment = new CategoryListFragment();
        Bundle args = new Bundle();
        // The new fragment learns where it was opened from, and which playlist to show, through
        // its arguments.
        args.putString("IS_FROM", "FROM_PLAYLIST");
        args.putInt("PLAYLIST_ID", playlist.id);
        fragment.setArguments(args);
        // The shared cachedItems list is reset to empty before the new fragment is shown.
        AppActivity.cachedItems = new ArrayList();
        activity.showFragment(fragment);
    }

    /**
     * An inner class rather than a static one, so rows can call the enclosing fragment's
     * openPlaylist.
     */
    final class PlaylistsAdapter extends RecyclerView.Adapter<PlaylistsAdapter.Row> {
        final ArrayList<PlaylistEntity> playlists;

        PlaylistsAdapter(ArrayList<PlaylistEntity> playlists) {
            this.playlists = playlists;
        }

        final class Row extends RecyclerView.ViewHolder {
            final TextView name;

            Row(View view) {
                super(view);
                name = view.findViewById(R.id.playlist_name);
            }
        }

        @Override
        public Row onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_playlist_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Row row, int position) {
            PlaylistEntity playlist = playlists.get(position);
            row.name.setText(playlist.name);
            // The listener captures the entity rather than the position, so a tap opens the
            // playlist that was bound to that row.
            row.itemView.setOnClickListener(v -> openPlaylist(playlist));
        }

        @Override
        public int getItemCount() {
            return playlists.size();
        }
    }
}
