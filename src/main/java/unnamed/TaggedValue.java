/*
 * Wraps a single int kind, fixed at construction, with no other data.
 */
package unnamed;

/** A value tagged with a kind; BookListFragment makes one per divisor_lista row (kind 22). */
public final class TaggedValue {
    public final int kind;

    public TaggedValue(int kind) {
        this.kind = kind;
    }
}
