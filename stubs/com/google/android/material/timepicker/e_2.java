// Stand-in for a Material time picker internal, which can't be had here. It only counts the call.
package com.google.android.material.timepicker;

public class e_2 {
    public int calls;

    public void g() {
        calls++;
    }
}
