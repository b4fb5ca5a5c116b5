/*
 * Exposes the TreeNode held by CloneableBase through TreeNodeProvider and makes clone() return the
 * base class's duplicate().
 */
package unnamed;

public final class CloneableWrapper extends CloneableBase implements TreeNodeProvider {
    @Override
    public final TreeNode getNode() {
        return this.node;
    }

    @Override
    public final Object clone() {
        return duplicate();
    }

    public CloneableWrapper(TreeNode treeNode) {
        super(treeNode);
    }
}
