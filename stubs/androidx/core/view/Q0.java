// Stand-in for androidx.core's WindowInsetsControllerCompat implementation from API 30 (obfuscated name).
package androidx.core.view;

import android.view.Window;

public class Q0 extends O0_2 {
    public Q0(Window window, Object handle) {
        super(window, handle);
    }
}
