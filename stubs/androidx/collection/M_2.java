// Stand-in for androidx.collection's shrunk MutableScatterSet: d adds an element.
package androidx.collection;

import java.util.LinkedHashSet;

public class M_2 extends LinkedHashSet<Object> {
    public void d(Object element) {
        add(element);
    }
}
