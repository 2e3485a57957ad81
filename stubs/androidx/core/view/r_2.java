// Stand-in for a shrunk lifecycle observer that reports a tracked state to an emitter; it reacts to no event here.
package androidx.core.view;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class r_2 implements LifecycleEventObserver {
    public final Object a;
    public final Object b;
    public final Object c;
    public final int d;

    public r_2(Object a, Object b, Object c, int d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    }
}
