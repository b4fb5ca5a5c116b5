/*
 * A CloneableBase that holds a TreeNode. getNode returns the node, and clone delegates to copy.
 */
package unnamed;

public final class WrappedNode extends CloneableBase implements NodeHolder {
    @Override
    public final TreeNode getNode() {
        return this.node;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public WrappedNode(TreeNode node) {
        super(node);
    }

}
