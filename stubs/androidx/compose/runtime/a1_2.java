// Stand-in for Compose's snapshot mutable state: a plain holder of one value.
package androidx.compose.runtime;

public class a1_2 implements k0_2 {
    public volatile Object value;

    public a1_2() {
    }

    public a1_2(Object value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public void setValue(Object value) {
        this.value = value;
    }
}
