// Stand-in for a Compose out-of-frame action: invoke runs it.
package androidx.compose.ui.layout;

public class P_2 {
    private final Runnable action;

    public P_2(Runnable action) {
        this.action = action;
    }

    public void invoke() {
        action.run();
    }
}
