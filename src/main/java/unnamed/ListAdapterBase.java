package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView adapter base (RecyclerView.Adapter over PositionProvider holders).
 */
public abstract class ListAdapterBase extends RecyclerView.Adapter<PositionProvider> {
}
