package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of several kinds. Kind 0: the favourite images (FavoriteItem), one square image
 * per cell. Kind 2: the dictionary's words; a tap hands the word to the listener.
 */
public final class CategoryAdapter extends ListAdapterBase {
    public final int kind;
    public final List items;
    public View.OnClickListener listener;
    public Context context;

    public CategoryAdapter(List<Verse> items, int kind, ResultClickListener listener) {
        this.items = items;
        this.kind = kind;
        this.listener = listener;
    }

    public CategoryAdapter(Context context, int kind, ArrayList items) {
        this.context = context;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        if (kind == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.crisbib_wall_lsv_item_square_wallpaper, parent, false);
            WallpaperHolder holder = new WallpaperHolder(view);
            holder.thumbnail = view.findViewById(R.id.itemimg);
            holder.statsRow = view.findViewById(R.id.item_stats_row);
            return holder;
        }
        return new PositionProvider(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_biblia_item_palabra, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        if (kind == 0) {
            WallpaperHolder cell = (WallpaperHolder) holder;
            FavoriteItem item = (FavoriteItem) items.get(position);
            ImageLoader.display(context, Assertions.toUrl(item.url), cell.thumbnail, R.drawable.crisaudio_img_ic_thumbnail, null);
            // Favourites keep no counts.
            cell.statsRow.setVisibility(View.GONE);
            return;
        }
        Verse verse = (Verse) items.get(position);
        ((TextView) holder.itemView).setText(verse.word);
        holder.itemView.setTag(verse);
        holder.itemView.setOnClickListener(listener);
    }
}
