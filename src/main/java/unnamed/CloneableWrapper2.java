/*
 * Wraps a TreeNode in CloneableBase, exposes it through DelegateHolder, and makes clone() return
 * the base class's copy().
 */
package unnamed;

public final class CloneableWrapper2 extends CloneableBase implements DelegateHolder {
        public CloneableWrapper2(TreeNode delegate) {
            super(delegate);
        }

        @Override
        public final TreeNode getDelegate() {
            return this.delegate;
        }

        @Override
        public final Object clone() {
            return copy();
        }

    }
