// Stand-in for Compose's input method bridge: the view (a), the lazy input method manager (b) and
// the keyboard controller (c).
package androidx.compose.ui.text.input;

import android.view.View;

import androidx.core.view.SoftwareKeyboardControllerCompat;

public class InputMethodManagerImpl {
    public final View a;
    public final Object b;
    public final SoftwareKeyboardControllerCompat c;

    public InputMethodManagerImpl(View a, Object b, SoftwareKeyboardControllerCompat c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
