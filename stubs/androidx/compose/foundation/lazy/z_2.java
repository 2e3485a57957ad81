// Stand-in for Compose's shrunk lazy list scope (passed through only).
package androidx.compose.foundation.lazy;

public class z_2 {
}
