// Stand-in for Stripe's embedded payment element view model module: the factory answers with its name and arguments.
package com.stripe.android.paymentelement.embedded.content;

import android.content.Context;

import com.stripe.android.paymentsheet.PaymentSheet;

import java.util.Arrays;

import session.CustomerSessionComponent;

public final class EmbeddedPaymentElementViewModelModule {
    public static final class Companion {
        public static Object b(Context context, CustomerSessionComponent component, PaymentSheet.CustomerConfiguration configuration) {
            return Arrays.asList("EmbeddedPaymentElementViewModelModule.b", context, component, configuration);
        }
    }
}
