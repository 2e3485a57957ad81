// Stand-in for Compose's text input command.
package androidx.compose.ui.text.input;

public enum F_2 {
    StartInput,
    StopInput,
    ShowKeyboard,
    HideKeyboard
}
