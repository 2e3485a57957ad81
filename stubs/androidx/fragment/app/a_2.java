// Stand-in for androidx's shrunk back stack record: i removes a fragment, the flag i marks it for
// the back stack, s is the manager that runs it.
package androidx.fragment.app;

import java.util.ArrayList;
import java.util.List;

public final class a_2 extends FragmentTransaction {
    public final FragmentManager s;
    public boolean i;
    final List<Fragment> removed = new ArrayList<>();

    public a_2(FragmentManager manager) {
        super(manager);
        s = manager;
    }

    public a_2 i(Fragment fragment) {
        removed.add(fragment);
        return this;
    }
}
