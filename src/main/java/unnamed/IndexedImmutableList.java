/*
 * An abstract immutable list base marked as supporting fast indexed access.
 */
package unnamed;

import java.util.RandomAccess;

public abstract class IndexedImmutableList extends AbstractImmutableList implements RandomAccess, IndexedCollectionMarker {
}
