package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter of the app's lists. */
public abstract class ListAdapterBase extends RecyclerView.Adapter<PositionProvider> {
    public final void refreshItem(int position) {
        notifyItemChanged(position);
    }
}
