// Stand-in for androidx's FragmentContainerView: the layout a fragment is placed in, by its id.
package androidx.fragment.app;

import android.content.Context;
import android.widget.FrameLayout;

public final class FragmentContainerView extends FrameLayout {
    public FragmentContainerView(Context context) {
        super(context);
    }
}
