// Stand-in for Compose's AndroidComposeView, which can't be had here: the hover-exit flag (N0) and
// event (F0), F sends the event, s measures and lays out; both are recorded.
package androidx.compose.ui.platform;

import android.view.MotionEvent;

import androidx.compose.ui.semantics.SemanticsOwner;

import java.util.ArrayList;
import java.util.List;

public class K_2 {
    public boolean N0;
    public MotionEvent F0;
    public final List<MotionEvent> sent = new ArrayList<>();
    public int layouts;
    private final SemanticsOwner semanticsOwner = new SemanticsOwner();

    public void F(MotionEvent event) {
        sent.add(event);
    }

    public void s(boolean sendPointerUpdate) {
        layouts++;
    }

    public SemanticsOwner getSemanticsOwner() {
        return semanticsOwner;
    }
}
