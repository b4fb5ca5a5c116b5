package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView.ViewHolder; getPosition() is the holder's position, -1 when unbound. */
public class PositionProvider extends RecyclerView.ViewHolder {
    public PositionProvider(View itemView) {
        super(itemView);
    }
}
