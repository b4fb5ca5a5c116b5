package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder of the app's lists. */
public abstract class PositionProvider extends RecyclerView.ViewHolder {
    public PositionProvider(View itemView) {
        super(itemView);
    }
}
