// Stand-in for Compose's shrunk observed scope map: the current scope b, its reads c, the token d,
// the reads of every scope f; c(value, token, scope, reads) records a read.
package androidx.compose.runtime.snapshots;

import androidx.collection.E_2;
import androidx.collection.MutableScatterMap;

public class w_2 {
    public Object b;
    public E_2 c;
    public int d;
    public final MutableScatterMap f = new MutableScatterMap();

    public void c(Object value, int token, Object scope, E_2 reads) {
        reads.put(value, token);
    }
}
