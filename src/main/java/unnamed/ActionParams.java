/*
 * Plain holder of four public mutable fields, with no checks and Java defaults.
 */
package unnamed;

/** What the note-actions dialog works on: the note's row, its position, holder and adapter. */
public final class ActionParams {
    public LabelItem item;
    public int position;
    public PositionProvider holder;
    public MultiTypeAdapter adapter;
}
