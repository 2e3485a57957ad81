// Stand-in for Compose's shrunk MutableState (passed through only).
package androidx.compose.runtime;

public interface k0_2 {
}
