// Stand-in for Compose's shrunk int state: t stores the value.
package androidx.compose.runtime;

public class X0_2 {
    public int value;

    public void t(int value) {
        this.value = value;
    }
}
