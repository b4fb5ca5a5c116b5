/*
 * Keeps its own copy of the saved devotionals and binds each one into a row of three text fields.
 * setItems replaces the whole copy and redraws every row, so later changes to the caller's list
 * are not shown until it is called again. Taps are forwarded with the item itself, not its
 * position, to the two BottomNavListener instances given at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import biblia.cristiana.audio.R;

import java.util.ArrayList;

/**
 * Rows of the saved devotionals (title, channel, date); a row tap opens it, its delete button
 * removes it.
 */
public final class SavedDevocionalesAdapter extends ListAdapterBase {
    public final LayoutInflater inflater;
    public final BottomNavListener openListener;
    public final BottomNavListener deleteListener;
    /**
     * Filled only through setItems, which copies the caller's elements into it.
     */
    public final ArrayList<Devotional> items = new ArrayList<>();

    public SavedDevocionalesAdapter(LayoutInflater inflater, BottomNavListener openListener, BottomNavListener deleteListener) {
        this.inflater = inflater;
        this.openListener = openListener;
        this.deleteListener = deleteListener;
    }

    public void setItems(ArrayList<Devotional> saved) {
        items.clear();
        items.addAll(saved);
        // A full refresh is used because no per-item changes are computed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PositionProvider onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PositionProvider(inflater.inflate(R.layout.devocionales_item_guardado, parent, false));
    }

    @Override
    public void onBindViewHolder(PositionProvider holder, int position) {
        final Devotional item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.devocional_saved_title)).setText(item.title);
        ((TextView) row.findViewById(R.id.devocional_saved_channel)).setText(item.channel);
        // A null date shows as empty, and longer values keep only their first 10 characters. For
        // example, a 19-character value is cut to 10 characters and a 7-character one is shown
        // whole.
        String date = item.date == null ? "" : item.date;
        ((TextView) row.findViewById(R.id.devocional_saved_date)).setText(date.length() > 10 ? date.substring(0, 10) : date);
        // Listeners are replaced on every bind, so a recycled row never opens or deletes the item
        // it showed before.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Capturing the item rather than the position ties the tap to whatever this bind
                // showed.
                openListener.onOpenSaved(item);
            }
        });
        row.findViewById(R.id.devocional_saved_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteListener.onDeleteSaved(item);
            }
        });
    }
}
