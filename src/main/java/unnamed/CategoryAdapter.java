/*
 * One RecyclerView adapter serving three lists, switched on a kind fixed at construction. Both
 * onCreateViewHolder and onBindViewHolder branch on kind, and the holder class created for a kind
 * is the one its bind branch casts to. items is a raw List whose element type depends on kind:
 * FavoriteItem, ContentItem or DictionaryWord. The dictionary constructor leaves context null, and
 * the other constructor leaves listener null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import com.privovan.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of several kinds. Kind 0: the favourite images (FavoriteItem), one square image
 * per cell. Kind 1: the audio home's preview of catalogue items, a tap opens the item's book
 * (CategoryFragment with the book as "CAT_ID"). Kind 2: the dictionary's words; a tap hands the
 * word to the listener.
 */
public final class CategoryAdapter extends ListAdapterBase {
    public final int kind;
    public final List items;
    /**
     * Set only by the dictionary constructor. One listener is shared by every word row and reads
     * the word back from the row's tag.
     */
    public View.OnClickListener listener;
    /**
     * Kinds 0 and 1 need it for image loading, and kind 1 also casts it to MainActivity. It is
     * null for the dictionary.
     */
    public Context context;

    public CategoryAdapter(List<DictionaryWord> items, int kind, ResultClickListener listener) {
        this.items = items;
        this.kind = kind;
        this.listener = listener;
    }

    public CategoryAdapter(Context context, int kind, ArrayList items) {
        this.context = context;
        this.kind = kind;
        this.items = items;
    }

    /**
     * Holder for kind 1, holding a catalogue card's image, title and subtitle.
     */
    public static final class Card extends PositionProvider {
        public final ImageView image;
        public final TextView title;
        public final TextView subtitle;

        public Card(View view) {
            super(view);
            image = view.findViewById(R.id.card_image);
            title = view.findViewById(R.id.card_title);
            subtitle = view.findViewById(R.id.card_subtitle);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder made for each kind must match the cast in onBindViewHolder for that kind, or
        // binding throws ClassCastException.
        if (kind == 1) {
            return new Card(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_category_card, parent, false));
        }
        if (kind == 0) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.crisbib_wall_lsv_item_square_wallpaper, parent, false);
            WallpaperHolder holder = new WallpaperHolder(view);
            // The holder's view fields are filled here, not by WallpaperHolder, and the kind 0
            // bind reads both of them.
            holder.thumbnail = view.findViewById(R.id.itemimg);
            holder.statsRow = view.findViewById(R.id.item_stats_row);
            return holder;
        }
        // Every other kind, including 2, gets a plain holder whose root view must be the TextView
        // that the bind writes the word into.
        return new PositionProvider(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_biblia_item_palabra, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        if (kind == 1) {
            Card card = (Card) holder;
            ContentItem item = (ContentItem) items.get(position);
            card.title.setText(item.title);
            card.subtitle.setText(item.categoryName);
            ImageLoader.display(context, item.thumbnail, card.image, R.drawable.crisaudio_no_image, null);
            // A card opens the item's book, not the item itself. The selection is built from the
            // category fields, with both name and title set to the category name.
            card.itemView.setOnClickListener(v -> {
                CategorySelection selection = new CategorySelection();
                selection.id = item.categoryId;
                selection.name = item.categoryName;
                selection.title = item.categoryName;
                selection.image = item.categoryImage;
                CategoryFragment fragment = new CategoryFragment();
                Bundle args = new Bundle();
                args.putSerializable("CAT_ID", selection);
                fragment.setArguments(args);
                ((MainActivity) context).showFragment(fragment);
            });
            return;
        }
        if (kind == 0) {
            WallpaperHolder cell = (WallpaperHolder) holder;
            FavoriteItem item = (FavoriteItem) items.get(position);
            // The stored url goes through ImagesApiUrls.toUrl before loading.
            ImageLoader.display(context, ImagesApiUrls.toUrl(item.url), cell.thumbnail, R.drawable.crisaudio_img_ic_thumbnail, null);
            // Favourites keep no counts.
            cell.statsRow.setVisibility(View.GONE);
            return;
        }
        DictionaryWord word = (DictionaryWord) items.get(position);
        ((TextView) holder.itemView).setText(word.word);
        // The word travels in the tag so the single shared listener can tell which row was tapped.
        holder.itemView.setTag(word);
        holder.itemView.setOnClickListener(listener);
    }
}
