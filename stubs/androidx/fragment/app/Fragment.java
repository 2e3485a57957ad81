// Stand-in for androidx's Fragment: a plain object that its FragmentManager tags.
package androidx.fragment.app;

public class Fragment {
    String tag;
    public Object enterTransitionCallback;

    public final String getTag() {
        return tag;
    }

    public Object getEnterTransitionCallback() {
        return enterTransitionCallback;
    }
}
