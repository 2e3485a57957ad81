// Stand-in for androidx.core's WindowInsetsControllerCompat implementation from API 26 (obfuscated name).
package androidx.core.view;

import android.view.Window;

public class P0_2 extends O0_2 {
    public P0_2(Window window, Object handle) {
        super(window, handle);
    }
}
