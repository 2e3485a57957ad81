// Stand-in for Compose's SemanticsOwner: a() is the root node.
package androidx.compose.ui.semantics;

public class SemanticsOwner {
    public final Object root = new Object();

    public Object a() {
        return root;
    }
}
