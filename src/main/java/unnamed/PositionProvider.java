/*
 * A bare RecyclerView holder that the adapters here either create directly or subclass to keep
 * extra view references.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The app's RecyclerView view holder.
 */
public class PositionProvider extends RecyclerView.ViewHolder {
    public PositionProvider(View itemView) {
        super(itemView);
    }
}
