/*
 * Wraps a TreeNode, exposes it as a TreeNodeSource and implements clone through the base class's
 * copy.
 */
package unnamed;

public final class TreeNodeWrapper extends CloneableBase implements TreeNodeSource {
    public TreeNodeWrapper(TreeNode treeNode) {
        super(treeNode);
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final TreeNode getNode() {
        return node;
    }
}
