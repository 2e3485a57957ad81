// Stand-in for Compose's shrunk float state: t stores the value.
package androidx.compose.runtime;

public class V0_2 {
    public float value;

    public void t(float value) {
        this.value = value;
    }
}
