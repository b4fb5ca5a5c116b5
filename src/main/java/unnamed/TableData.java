/*
 * Bundles key, node, offset and table arrays with a fallback node group; size is fixed at the
 * length of keys, so keys must be non-null.
 */
package unnamed;

public final class TableData {
   public final int[] keys;
   public final NodeGroup[] nodes;
   public final int[] offsets;
   public final int[][][] table;
   public final NodeGroup fallback;
   public final int size;

   public TableData(int[] keys, NodeGroup[] nodes, int[] offsets, int[][][] table, NodeGroup fallback) {
      this.keys = keys;
      this.nodes = nodes;
      this.table = table;
      this.offsets = offsets;
      this.fallback = fallback;
      this.size = keys.length;
   }
}
