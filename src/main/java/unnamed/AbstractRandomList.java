/*
 * Abstract immutable list base that also declares RandomAccess and IndexedCollectionMarker.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractRandomList extends AbstractImmutableList implements RandomAccess, IndexedCollectionMarker {
}
