/*
 * run ignores kind and always casts owner to NotesFragment, so owner must be one or run throws
 * ClassCastException.
 */
package unnamed;

/** A stored callback; kind 11 reloads the notes tab after a note was edited or deleted. */
public final class IndexedAction implements Runnable {
    public final int kind;
    public final Object owner;

    public IndexedAction(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        ((NotesFragment) owner).loadNotes();
    }
}
