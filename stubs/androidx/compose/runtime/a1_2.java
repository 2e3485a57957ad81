// Stand-in for Compose's shrunk mutable state: setValue stores the value.
package androidx.compose.runtime;

public class a1_2 {
    public Object value;

    public void setValue(Object value) {
        this.value = value;
    }
}
