// Stand-in for androidx's CoordinatorLayout: its last insets (x) and whether it draws the status-bar background (y).
package androidx.coordinatorlayout.widget;

import android.content.Context;
import android.view.ViewGroup;
import androidx.core.view.WindowInsetsCompat;

public class CoordinatorLayout extends ViewGroup {
    public WindowInsetsCompat x;
    public boolean y;

    public CoordinatorLayout(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }
}
