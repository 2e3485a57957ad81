// Stand-in for Compose's LayoutNode (obfuscated name): its depth and whether it is attached.
package androidx.compose.ui.node;

public class T_2 {
    public final int depth;
    public boolean attached;

    public T_2(int depth, boolean attached) {
        this.depth = depth;
        this.attached = attached;
    }

    /** Whether the node is attached. */
    public boolean H() {
        return attached;
    }
}
