// Stand-in for a shrunk Compose runtime slot: y stores the value.
package androidx.compose.runtime;

public class A_2 {
    public Object value;

    public void y(Object value) {
        this.value = value;
    }
}
