/*
 * Looks up the three views once, at construction, so binding a row does not search the tree again;
 * label starts null and is left for whoever binds the row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

/** Favourite row (crisbib_biblia_fragment_fav). */
public final class FavoriteVerseHolder extends PositionProvider {
    public LabelItem label;
    public final TextView referenceView;
    public final TextView textView;
    public final View containerView;

    public FavoriteVerseHolder(View view) {
        super(view);
        referenceView = view.findViewById(R.id.favoriteReference);
        textView = view.findViewById(R.id.favoriteText);
        containerView = view.findViewById(R.id.favoriteItem);
    }
}
