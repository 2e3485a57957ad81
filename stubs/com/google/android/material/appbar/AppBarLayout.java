// Stand-in for Material's AppBarLayout: its last insets (k) and status-bar foreground (H).
package com.google.android.material.appbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import androidx.core.view.WindowInsetsCompat;

public class AppBarLayout extends LinearLayout {
    public WindowInsetsCompat k;
    public Drawable H;

    public AppBarLayout(Context context) {
        super(context);
    }

    public final int getTopInset() {
        return k != null ? k.d() : 0;
    }
}
