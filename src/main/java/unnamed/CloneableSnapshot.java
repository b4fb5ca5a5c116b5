/*
 * Exposes the tree node kept by CloneableBase through TargetHolder and implements clone by
 * delegating to the base copy method.
 */
package unnamed;

public final class CloneableSnapshot extends CloneableBase implements TargetHolder {
    @Override
    public final TreeNode getTarget() {
        return target;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableSnapshot(TreeNode treeNode) {
        super(treeNode);
    }
}
