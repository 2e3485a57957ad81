// Stand-in for Compose's shrunk State: a value to read.
package androidx.compose.runtime;

public interface k1_2 {
    Object getValue();
}
