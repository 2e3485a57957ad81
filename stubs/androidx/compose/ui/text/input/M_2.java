// Stand-in for Compose's TextInputServiceAndroid: its view (a), input bridge (b), queued commands
// (m) and pending frame callback (n).
package androidx.compose.ui.text.input;

import android.view.View;

import androidx.compose.runtime.collection.MutableVector;

public class M_2 {
    public final View a;
    public final InputMethodManagerImpl b;
    public final MutableVector m;
    public Object n;

    public M_2(View a, InputMethodManagerImpl b, MutableVector m) {
        this.a = a;
        this.b = b;
        this.m = m;
    }
}
