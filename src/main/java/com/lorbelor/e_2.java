/*
 * Passes each Google Pay launcher result straight to the fragment's static m and keeps no state of
 * its own.
 */
package com.lorbelor;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

public final class e_2 implements GooglePayPaymentMethodLauncher.ResultCallback {
    @Override
    public final void onResult(GooglePayPaymentMethodLauncher.Result result) {
        GooglePayPaymentMethodLauncherFragment.m(result);
    }
}
