// Stand-in for Play services' precondition checks.
package com.google.android.gms.common.internal;

public final class z_2 {
    private z_2() {
    }

    public static <T> T i(T reference) {
        if (reference == null) throw new NullPointerException("null reference");
        return reference;
    }
}
