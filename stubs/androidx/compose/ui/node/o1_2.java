// Stand-in for the sorted set behind Compose's DepthSortedSet (obfuscated name).
package androidx.compose.ui.node;

import java.util.Comparator;
import java.util.TreeSet;

public class o1_2<T> extends TreeSet<T> {
    public o1_2(Comparator<? super T> comparator) {
        super(comparator);
    }
}
