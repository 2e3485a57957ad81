/*
 * Forwards a Google Pay readiness flag to one of two handlers picked by the constructor tag: tag 0
 * goes to the fragment's static l, and any other tag goes to GooglePayPaymentMethodLauncherKt.a
 * with the held k0_2.
 */
package com.lorbelor;

import androidx.compose.runtime.k0_2;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;
import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncherKt;

public final class GooglePayReadyCallback implements GooglePayPaymentMethodLauncher.ReadyCallback {
    public final int kind;
    public final Object target;

    public GooglePayReadyCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher.ReadyCallback
    public final void onReady(boolean isReady) {
        switch (this.kind) {
            case 0:
                GooglePayPaymentMethodLauncherFragment.l((GooglePayPaymentMethodLauncherFragment) this.target, isReady);
                return;
            // The cast assumes target was built as a k0_2 for every non-zero tag; otherwise onReady
            // throws ClassCastException.
            default:
                GooglePayPaymentMethodLauncherKt.a((k0_2) this.target, isReady);
                return;
        }
    }
}
