/*
 * Pairs an owner with two mutable id sets, selected and pending, both created empty.
 */
package unnamed;

import java.util.HashSet;

public final class SelectionState {
    public final SelectionOwner owner;
    public final HashSet selectedIds = new HashSet();
    public final HashSet pendingIds = new HashSet();

    public SelectionState(SelectionOwner owner) {
        this.owner = owner;
    }
}
