/*
 * Passes each Google Pay launcher result straight to the fragment's static m and keeps no state of
 * its own.
 */
package com.lorbelor;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

public final class GooglePayResultCallback implements GooglePayPaymentMethodLauncher.ResultCallback {
    @Override
    public final void onResult(GooglePayPaymentMethodLauncher.Result result) {
        GooglePayPaymentMethodLauncherFragment.m(result);
    }
}
