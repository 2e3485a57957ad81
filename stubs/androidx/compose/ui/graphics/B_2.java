// Stand-in for a shrunk Compose graphics value (passed through only).
package androidx.compose.ui.graphics;

public class B_2 {
}
