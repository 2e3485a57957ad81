// Stand-in for Stripe's Compose Google Pay launcher: its ready callback (a) writes the ready state.
package com.stripe.android.googlepaylauncher;

import androidx.compose.runtime.k0_2;

public final class GooglePayPaymentMethodLauncherKt {
    private GooglePayPaymentMethodLauncherKt() {
    }

    public static void a(k0_2 readyState, boolean isReady) {
        readyState.setValue(isReady);
    }
}
