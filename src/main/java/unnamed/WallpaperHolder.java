/*
 * Holds one grid cell's views. The constructor sets none of them, so they stay null until the
 * creating code assigns them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A square grid cell: the image and its views/downloads row.
 */
public final class WallpaperHolder extends PositionProvider {
    public ImageView thumbnail;
    public View statsRow;
    public TextView viewsText;
    public TextView downloadsText;

    public WallpaperHolder(View itemView) {
        super(itemView);
    }
}
