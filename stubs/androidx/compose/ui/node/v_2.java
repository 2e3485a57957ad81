// Stand-in for Compose's depth comparator of layout nodes (obfuscated name): by depth, then by identity.
package androidx.compose.ui.node;

import java.util.Comparator;

public final class v_2 {
    public static final Comparator<T_2> a = (l, r) -> l.depth != r.depth
            ? Integer.compare(l.depth, r.depth)
            : Integer.compare(System.identityHashCode(l), System.identityHashCode(r));

    private v_2() {
    }
}
