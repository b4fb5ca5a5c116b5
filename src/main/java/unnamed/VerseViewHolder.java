/*
 * Holds the text view of one numbered grid button; whoever creates the holder sets it.
 */
package unnamed;

import android.widget.TextView;

/** View holder of a numbered grid button. */
public final class VerseViewHolder {
    public TextView text;
}
