// Stand-in for Compose's view-interop helper: g runs the action on each FragmentContainerView in a view tree.
package androidx.compose.ui.viewinterop;

import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentContainerView;
import kotlin.jvm.functions.Function1;

public final class w_2 {
    public static void g(View view, Function1<? super FragmentContainerView, ?> action) {
        if (view instanceof FragmentContainerView) {
            action.invoke((FragmentContainerView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) g(group.getChildAt(i), action);
        }
    }
}
