// Stand-in for the Stripe plugin's Google Pay fragment: keeps the readiness it is told (l) and the
// last launcher result (m).
package com.lorbelor;

import androidx.fragment.app.Fragment;

import com.stripe.android.googlepaylauncher.GooglePayPaymentMethodLauncher;

public class GooglePayPaymentMethodLauncherFragment extends Fragment {
    public static GooglePayPaymentMethodLauncher.Result lastResult;
    public Boolean ready;

    public static void l(GooglePayPaymentMethodLauncherFragment fragment, boolean isReady) {
        fragment.ready = isReady;
    }

    public static void m(GooglePayPaymentMethodLauncher.Result result) {
        lastResult = result;
    }
}
