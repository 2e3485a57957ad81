// Stand-in for Compose's MutableState: a State that can also be written.
package androidx.compose.runtime;

public interface k0_2 extends k1_2 {
    void setValue(Object value);
}
