// Stand-in for androidx's Fragment: a plain object that its FragmentManager tags and places in a container.
package androidx.fragment.app;

public class Fragment {
    String tag;
    int containerId;
    private FragmentManager childFragmentManager;
    public Object enterTransitionCallback;

    public final String getTag() {
        return tag;
    }

    public final FragmentManager getChildFragmentManager() {
        if (childFragmentManager == null) childFragmentManager = new FragmentManager();
        return childFragmentManager;
    }

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
