// Stand-in for Compose's shrunk Recomposer: the lock b, the effect job c, the close cause d, the
// pending continuation q and the state t.
package androidx.compose.runtime;

import kotlinx.coroutines.Job;

public class H0 {
    /** Holds the current state; j sets it. */
    public static final class StateFlow {
        public volatile Object value;

        public void j(Object value) {
            this.value = value;
        }
    }

    public final Object b = new Object();
    public Job c;
    public Throwable d;
    public Object q;
    public final StateFlow t = new StateFlow();
}
