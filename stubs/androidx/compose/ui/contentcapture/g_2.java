// Stand-in for a Compose content-capture event: node id, time, type and the node's structure.
package androidx.compose.ui.contentcapture;

public final class g_2 {
    public final int id;
    public final long time;
    public final h_2 type;
    public final Object structure;

    public g_2(int id, long time, h_2 type, Object structure) {
        this.id = id;
        this.time = time;
        this.type = type;
        this.structure = structure;
    }
}
