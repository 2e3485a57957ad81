// Stand-in for Compose's shrunk snapshot state observer: lock g and the current scope map i.
package androidx.compose.runtime.snapshots;

public class x_2 {
    public final Object g = new Object();
    public w_2 i;
}
