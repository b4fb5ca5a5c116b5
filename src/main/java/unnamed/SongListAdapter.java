/*
 * ListView adapter for search results that reuses recycled rows and binds a title, a category name
 * and an optional download button. Playback is delegated to a private SongAdapter built over the
 * same list with the given selection and source, and reached through ItemClickListener. Downloads
 * go to an optional callback that can be assigned after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

/** The search results: a tap plays the result list from that row, the download button downloads. */
public final class SongListAdapter extends BaseAdapter {
    public final MainActivity activity;
    public final ArrayList<ContentItem> items;
    public final CategorySelection selection;
    public final String source;
    /**
     * Optional and mutable, so while it is null, download taps do nothing.
     */
    public DownloadCallback listener;
    private final SongAdapter player;

    public SongListAdapter(MainActivity activity, ArrayList<ContentItem> items, CategorySelection selection, String source) {
        this.activity = activity;
        this.items = items;
        this.selection = selection;
        this.source = source;
        this.player = new SongAdapter(activity, items, selection, source);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is. Every text, visibility and listener is set
        // again below, so nothing from the previous item carries over.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.crisbib_search_item, parent, false);
        ContentItem item = items.get(position);
        ((TextView) row.findViewById(R.id.song_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.song_subtitle)).setText(item.categoryName);
        ImageButton download = row.findViewById(R.id.download);
        // Only addresses starting with http show the button, so a local path or null hides it.
        download.setVisibility(item.audioUrl != null && item.audioUrl.startsWith("http") ? View.VISIBLE : View.GONE);
        download.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadClick(v, position, item, position);
            }
        });
        // A new listener is created on every getView call, capturing this row's current position.
        row.setOnClickListener(new ItemClickListener(position, 1, player));
        return row;
    }
}
