// Stand-in for Compose's shrunk EditCommand.
package androidx.compose.ui.text.input;

public interface h_2 {
}
