// Stand-in for Stripe's Google Pay launcher: its ready and result callbacks and result type.
package com.stripe.android.googlepaylauncher;

public class GooglePayPaymentMethodLauncher {
    public interface ReadyCallback {
        void onReady(boolean isReady);
    }

    public interface ResultCallback {
        void onResult(Result result);
    }

    public static class Result {
    }
}
