/*
 * Exposes the inherited instance as its TreeNode delegate; clone returns the inherited copy().
 */
package unnamed;

public final class CloneableDelegate extends CloneableBase implements TreeNodeProvider {
    @Override
    public final TreeNode getDelegate() {
        return this.instance;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableDelegate(TreeNode settings) {
        super(settings);
    }
}
