package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import java.util.List;

/** A list adapter of several kinds. Kind 2: the dictionary's words; a tap hands the word to the listener. */
public final class CategoryAdapter extends ListAdapterBase {
    public final int kind;
    public final List items;
    public final View.OnClickListener listener;

    public CategoryAdapter(List<Verse> items, int kind, ResultClickListener listener) {
        this.items = items;
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PositionProvider(LayoutInflater.from(parent.getContext()).inflate(R.layout.crisbib_biblia_item_palabra, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        Verse verse = (Verse) items.get(position);
        ((TextView) holder.itemView).setText(verse.word);
        holder.itemView.setTag(verse);
        holder.itemView.setOnClickListener(listener);
    }
}
