/*
 * Holds the two text views of a search-result row, found once at creation, plus a mutable label
 * field that the constructor leaves null.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

/** Search-result row (crisbib_biblia_fragment_fav). */
public final class SearchResultHolder extends PositionProvider {
    public LabelItem label;
    public final TextView referenceView;
    public final TextView contentView;

    public SearchResultHolder(View view) {
        super(view);
        referenceView = view.findViewById(R.id.favoriteReference);
        contentView = view.findViewById(R.id.favoriteText);
    }
}
