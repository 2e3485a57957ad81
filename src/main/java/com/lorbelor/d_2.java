/*
 * Forwards a Google Pay readiness flag to one of two handlers picked by the constructor tag: tag 0
 * goes to the fragment's static l, and any other tag goes to GooglePayPaymentMethodLauncherKt.a
 * with the held k0_2.
 */
package com.lorbelor;

import androidx.compose.runtime.k0_2;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherKt;

public final class d_2 implements GooglePayPaymentMethodLauncher.ReadyCallback {
    public final int a;
    public final Object b;

    public d_2(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override // com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.ReadyCallback
    public final void onReady(boolean isReady) {
        switch (this.a) {
            case 0:
                GooglePayPaymentMethodLauncherFragment.l((GooglePayPaymentMethodLauncherFragment) this.b, isReady);
                return;
            // The cast assumes b was built as a k0_2 for every non-zero tag; otherwise onReady
            // throws ClassCastException.
            default:
                GooglePayPaymentMethodLauncherKt.a((k0_2) this.b, isReady);
                return;
        }
    }
}
