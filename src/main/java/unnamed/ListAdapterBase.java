package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.Adapter whose holders are PositionProviders. */
public abstract class ListAdapterBase extends RecyclerView.Adapter<PositionProvider> {
}
