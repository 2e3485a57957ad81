// Stand-in for Compose's shrunk an edit command that describes itself.
package androidx.compose.ui.text.input;

public final class C_2 implements h_2 {
}
