/*
 * Forwards the tap to contentLayout.performClick, so the row's own click listener does the work
 * and both taps share one path.
 */
package unnamed;

import android.view.View;

/** kind 3: the play button of a bundled (FROM_ASSETS) row plays the row. */
public final class HolderClickListener implements View.OnClickListener {
    public final int kind;
    public final SongViewHolder holder;

    public HolderClickListener(int kind, SongViewHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.contentLayout.performClick();
    }
}
