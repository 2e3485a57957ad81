// Stand-in for androidx.collection's MutableScatterMap under the shrunk names its callers use: b (contains key), m (set).
package androidx.collection;

import java.util.HashMap;

public class MutableScatterMap extends HashMap<Object, Object> {
    public boolean b(Object key) {
        return containsKey(key);
    }

    public void m(Object key, Object value) {
        put(key, value);
    }
}
