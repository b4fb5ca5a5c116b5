package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * A fragment transaction (bridge onto FragmentManager.beginTransaction()). Operation 1 adds.
 */
public final class FragmentTransactionBuilder {
    public final FragmentTransaction transaction;

    public FragmentTransactionBuilder(FragmentManager manager) {
        transaction = manager.beginTransaction();
    }

    public void addFragment(int containerId, Fragment fragment, String tag, int op) {
        if (op == 1) transaction.add(containerId, fragment, tag);
    }

    public void commitTransaction(boolean allowStateLoss, boolean unused) {
        if (allowStateLoss) transaction.commitAllowingStateLoss();
        else transaction.commit();
    }
}
