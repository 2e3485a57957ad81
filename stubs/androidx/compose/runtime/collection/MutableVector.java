// Stand-in for Compose's MutableVector: items (a_3), size (c), g clears.
package androidx.compose.runtime.collection;

import java.util.Arrays;

public class MutableVector {
    public Object[] a_3;
    public int c;

    public MutableVector(Object... items) {
        a_3 = Arrays.copyOf(items, Math.max(items.length, 16));
        c = items.length;
    }

    public void g() {
        Arrays.fill(a_3, null);
        c = 0;
    }
}
