// Stand-in for androidx's LifecycleRegistry, which can't be had here: it keeps the events it is
// handed, in order.
package androidx.lifecycle;

import java.util.ArrayList;
import java.util.List;

public class LifecycleRegistry {
    public final List<u> events = new ArrayList<>();

    public void e(u event) {
        events.add(event);
    }
}
