/*
 * Looks up the three views of a note row once, when the holder is built, so binding needs no
 * further findViewById calls; the row view also goes to PositionProvider.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import biblia.cristiana.audio.R;

/** Note row (crisbib_biblia_item_note). */
public final class NoteHolder extends PositionProvider {
    public final TextView referenceView;
    public final TextView textView;
    public final View actionView;

    public NoteHolder(View view) {
        super(view);
        referenceView = view.findViewById(R.id.noteReference);
        textView = view.findViewById(R.id.noteText);
        actionView = view.findViewById(R.id.noteActions);
    }
}
