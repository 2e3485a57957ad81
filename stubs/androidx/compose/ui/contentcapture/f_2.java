// Stand-in for Compose's content-capture manager, which can't be had here: the view (a), the
// previous (t) and current (d()) semantics nodes, the buffered events (d), the event time (r), the
// previous root (v), the bounds channel (n) and the changes-pending flag (x). The appear sends are kept.
package androidx.compose.ui.contentcapture;

import androidx.collection.IntObjectMap;
import androidx.compose.ui.platform.K_2;
import kotlinx.coroutines.channels.BufferedChannel;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    public K_2 a;
    public IntObjectMap t = new IntObjectMap();
    public IntObjectMap current = new IntObjectMap();
    public final List<g_2> d = new ArrayList<>();
    public long r;
    public Object v;
    public final BufferedChannel n = new BufferedChannel();
    public boolean x;
    public boolean enabled;
    public final List<Object> appearRoots = new ArrayList<>();

    public boolean e() {
        return enabled;
    }

    public IntObjectMap d() {
        return current;
    }

    public void g(Object root, Object previous) {
        appearRoots.add(root);
    }

    public void b(IntObjectMap nodes) {
    }

    public void k() {
    }
}
