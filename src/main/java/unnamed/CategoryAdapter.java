package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import biblia.cristiana.audio.R;

/**
 * Grid adapters by mode. Mode 0: the favourite images (FavoriteItem), one square image per cell.
 */
public final class CategoryAdapter extends ListAdapterBase {
    public final Context context;
    public final int mode;
    public final ArrayList items;

    public CategoryAdapter(Context context, int mode, ArrayList items) {
        this.context = context;
        this.mode = mode;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.crisbib_wall_lsv_item_square_wallpaper, parent, false);
        WallpaperHolder holder = new WallpaperHolder(view);
        holder.thumbnail = view.findViewById(R.id.itemimg);
        holder.statsRow = view.findViewById(R.id.item_stats_row);
        return holder;
    }

    @Override
    public void onBindViewHolder(PositionProvider providerHolder, int position) {
        WallpaperHolder holder = (WallpaperHolder) providerHolder;
        FavoriteItem item = (FavoriteItem) items.get(position);
        ImageLoader.display(context, Assertions.toUrl(item.url), holder.thumbnail, R.drawable.crisaudio_img_ic_thumbnail, null);
        // Favourites keep no counts.
        holder.statsRow.setVisibility(View.GONE);
    }
}
