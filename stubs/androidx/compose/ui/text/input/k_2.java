// Stand-in for Compose's shrunk FinishComposingTextCommand.
package androidx.compose.ui.text.input;

public final class k_2 implements h_2 {
}
