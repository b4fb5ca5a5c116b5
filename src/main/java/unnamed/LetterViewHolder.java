/*
 * Keeps the TextView of one letter cell of the dictionary grid, so the adapter can reuse it.
 */
package unnamed;

import android.widget.TextView;

/** View holder of a letter button of the dictionary grid. */
public final class LetterViewHolder {
    public TextView text;
}
