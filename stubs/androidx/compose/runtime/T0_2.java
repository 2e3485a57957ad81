// Stand-in for a shrunk Compose runtime state: t stores a double, u a long.
package androidx.compose.runtime;

public class T0_2 {
    public Object value;

    public void t(double value) {
        this.value = value;
    }

    public void u(long value) {
        this.value = value;
    }
}
