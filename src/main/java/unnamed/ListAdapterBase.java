package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView adapter base (RecyclerView.Adapter over PositionProvider holders);
 * observable announces inserted and removed ranges.
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<PositionProvider> {
    public final ItemRangeObservable observable = new ItemRangeObservable(this);

    public void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
