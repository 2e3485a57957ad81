// Stand-in for androidx.core's WindowInsetsControllerCompat implementation from API 35 (obfuscated name).
package androidx.core.view;

import android.view.Window;

public class R0_2 extends Q0 {
    public R0_2(Window window, Object handle) {
        super(window, handle);
    }
}
