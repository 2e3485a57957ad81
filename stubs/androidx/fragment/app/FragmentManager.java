// Stand-in for androidx's FragmentManager: keeps the fragments added through its transactions.
// C finds a fragment by container id, O tells whether the state is saved, A runs a transaction now.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentManager {
    final List<Fragment> fragments = new ArrayList<>();
    boolean stateSaved;

    public FragmentTransaction beginTransaction() {
        return new FragmentTransaction(this);
    }

    public Fragment findFragmentByTag(String tag) {
        for (Fragment fragment : fragments) {
            if (tag != null && tag.equals(fragment.tag)) return fragment;
        }
        return null;
    }

    public Fragment C(int containerId) {
        for (int i = fragments.size() - 1; i >= 0; i--) {
            if (fragments.get(i).containerId == containerId) return fragments.get(i);
        }
        return null;
    }

    public boolean O() {
        return stateSaved;
    }

    public void A(a_2 transaction, boolean allowStateLoss) {
        transaction.commitNow();
        fragments.removeAll(transaction.removed);
    }
}
