// Stand-in for Compose's State: a value that can be read.
package androidx.compose.runtime;

public interface k1_2 {
    Object getValue();
}
