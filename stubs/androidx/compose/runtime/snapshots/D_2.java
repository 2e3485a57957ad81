// Stand-in for Compose's shrunk snapshot state object: k records the kind of reader that read it.
package androidx.compose.runtime.snapshots;

public class D_2 {
    public int readerKinds;

    public void k(int readerKind) {
        readerKinds |= readerKind;
    }
}
