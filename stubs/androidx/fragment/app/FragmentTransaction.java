// Stand-in for androidx's FragmentTransaction: adds tagged fragments to its manager on commit.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public class FragmentTransaction {
    private final FragmentManager manager;
    private final List<Fragment> added = new ArrayList<>();

    FragmentTransaction(FragmentManager manager) {
        this.manager = manager;
    }

    public FragmentTransaction add(Fragment fragment, String tag) {
        fragment.tag = tag;
        added.add(fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        fragment.containerId = containerViewId;
        return add(fragment, tag);
    }

    /**
     * Only appends the queued fragments here, with no state-saved check; androidx's commitNow
     * throws once state is saved.
     */
    public void commitNow() {
        manager.fragments.addAll(added);
        added.clear();
    }
}
