/*
 * Key-template provider over a TreeNode held by CloneableBase: getKeyTemplate returns the
 * inherited template and clone delegates to copy.
 */
package unnamed;

public final class KeyTemplateWrapper extends CloneableBase implements KeyTemplateProvider {
    @Override
    public final TreeNode getKeyTemplate() {
        return this.keyTemplate;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public KeyTemplateWrapper(TreeNode treeNode) {
        super(treeNode);
    }
}
