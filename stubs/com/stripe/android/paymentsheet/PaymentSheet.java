// Stand-in for Stripe's PaymentSheet: its CustomerConfiguration type.
package com.stripe.android.paymentsheet;

public final class PaymentSheet {
    public static class CustomerConfiguration {
    }
}
