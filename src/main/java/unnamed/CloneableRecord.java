/*
 * Exposes the tree node kept by CloneableBase through TargetHolder and implements clone by
 * delegating to the base copy method.
 */
package unnamed;

public final class CloneableRecord extends CloneableBase implements TargetHolder {
    @Override
    public final TreeNode getTarget() {
        return target;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableRecord(TreeNode treeNode) {
        super(treeNode);
    }
}
