// Stand-in for Compose's AnnotatedString under the shrunk name of its text field, b.
package androidx.compose.ui.text;

public final class AnnotatedString {
    public final String b;

    public AnnotatedString(String text) {
        this.b = text;
    }
}
