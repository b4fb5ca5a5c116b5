package unnamed;

import android.content.Context;
import android.os.Bundle;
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
 * A card list; mode 1: the audio home's preview of catalogue items, a tap opens the item's book
 * (CategoryFragment with the book as "CAT_ID").
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.Card> {
    public final Context context;
    public final int mode;
    public final ArrayList items;

    public CategoryAdapter(Context context, int mode, ArrayList items) {
        this.context = context;
        this.mode = mode;
        this.items = items;
    }

    public static final class Card extends RecyclerView.ViewHolder {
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
    public Card onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Card(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_category_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Card card, int position) {
        ContentItem item = (ContentItem) items.get(position);
        card.title.setText(item.title);
        card.subtitle.setText(item.categoryName);
        ImageLoader.display(context, item.thumbnail, card.image, R.drawable.crisaudio_no_image, null);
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
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
