package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Announces changed item ranges of one adapter to its observers.
 */
public final class ItemRangeObservable {
    public final RecyclerView.Adapter<?> adapter;

    public ItemRangeObservable(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void notifyItemRangeInserted(int start, int count) {
        adapter.notifyItemRangeInserted(start, count);
    }

    public void notifyItemRangeRemoved(int start, int count) {
        adapter.notifyItemRangeRemoved(start, count);
    }
}
