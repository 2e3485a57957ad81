// Stand-in for androidx's Fragment: a plain object that its FragmentManager tags.
package androidx.fragment.app;

public class Fragment {
    String tag;

    public final String getTag() {
        return tag;
    }
}
