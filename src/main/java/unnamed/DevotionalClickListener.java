/*
 * Click listener for one card, holding the devotional the card was bound with.
 */
package unnamed;

import android.view.View;

/**
 * Card click of MultiTypeAdapter mode 2 (kind 0): hands the devotional to the adapter's ListSource.
 */
public final class DevotionalClickListener implements View.OnClickListener {
    public final MultiTypeAdapter adapter;
    public final int kind;
    public final Devotional item;

    public DevotionalClickListener(MultiTypeAdapter adapter, int kind, Devotional item) {
        this.adapter = adapter;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // Only kind 0 acts. The adapter's dataSource must be a ListSource, such as
        // DevocionalesActions, or the cast throws.
        if (kind == 0) {
            ((ListSource) adapter.dataSource).onItemClick(item);
        }
    }
}
