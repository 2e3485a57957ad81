// Stand-in for Compose's shrunk SetComposingTextCommand: the text a and the new cursor position b.
package androidx.compose.ui.text.input;

import androidx.compose.ui.text.AnnotatedString;

public final class B_2 implements h_2 {
    public final AnnotatedString a;
    public final int b;

    public B_2(AnnotatedString a, int b) {
        this.a = a;
        this.b = b;
    }
}
