// Stand-in for Material's date text watcher: the field it marks with an error and the error format.
package com.google.android.material.datepicker;

import android.widget.TextView;

public class g_2 {
    public final TextView a;
    public final String e;
    public boolean errorShown;

    public g_2(TextView a, String e) {
        this.a = a;
        this.e = e;
    }

    public void a() {
        errorShown = true;
    }
}
