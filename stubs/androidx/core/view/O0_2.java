// Stand-in for androidx.core's oldest WindowInsetsControllerCompat implementation (obfuscated name): its window and view handle.
package androidx.core.view;

import android.view.Window;

public class O0_2 {
    public final Window window;
    public final Object handle;

    public O0_2(Window window, Object handle) {
        this.window = window;
        this.handle = handle;
    }
}
