// Stand-in for Compose's shrunk DeleteAllCommand.
package androidx.compose.ui.text.input;

public final class e_2 implements h_2 {
}
