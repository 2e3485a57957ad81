// Stand-in for Material's SideSheetBehavior, which can't be had here: its drag helper (i) and state
// (h); s sets the state.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior<V> {
    public ViewDragHelper i;
    public int h;

    public void s(int state) {
        h = state;
    }
}
