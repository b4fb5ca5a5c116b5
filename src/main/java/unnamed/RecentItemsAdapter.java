/*
 * Binds the recent-items list into RecyclerView rows that show a title, a thumbnail and a download
 * icon that appears only for some items. Row taps are not played here. They go through
 * ItemClickListener to a private SongAdapter built over the same list, so playback uses the
 * positions of this list. The download icon only forwards to an optional callback, which can be
 * assigned after construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;

/**
 * The home's "recently played" row: a tap plays the item (from the recent list), the download icon
 * goes to the listener.
 */
public final class RecentItemsAdapter extends ListAdapterBase {
    public final MainActivity activity;
    public final ArrayList items;
    /**
     * Public and mutable, and it may stay null, in which case download taps do nothing.
     */
    public DownloadCallback listener;
    /**
     * Built once in the constructor over the same list, with no category selection and the source
     * label HOME.
     */
    private final SongAdapter player;

    public RecentItemsAdapter(MainActivity activity, ArrayList items) {
        this.activity = activity;
        this.items = items;
        this.player = new SongAdapter(activity, items, null, "HOME");
    }

    static final class Row extends PositionProvider {
        final ImageView image;
        final TextView title;
        final ImageView download;

        Row(View view) {
            super(view);
            image = view.findViewById(R.id.recent_image);
            title = view.findViewById(R.id.recent_title);
            download = view.findViewById(R.id.img_download);
        }
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Row(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_recent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        Row row = (Row) holder;
        ContentItem item = (ContentItem) items.get(position);
        row.title.setText(item.title);
        ImageLoader.display(activity, item.thumbnail, row.image, R.drawable.crisaudio_no_image, null);
        // Only addresses starting with http get the icon, so null or local paths hide it, and GONE
        // also frees its space in the row.
        row.download.setVisibility(item.audioUrl != null && item.audioUrl.startsWith("http") ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, because a recycled row still carries the previous
        // item's listeners.
        row.download.setOnClickListener(v -> {
            if (listener != null) {
                // The position and item captured at bind time are passed, with the position given
                // twice.
                listener.onDownloadClick(v, position, item, position);
            }
        });
        row.itemView.setOnClickListener(new ItemClickListener(position, 1, player));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
