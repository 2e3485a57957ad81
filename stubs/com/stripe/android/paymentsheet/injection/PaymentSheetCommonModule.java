// Stand-in for Stripe's PaymentSheet common module: each factory answers with its name and arguments.
package com.stripe.android.paymentsheet.injection;

import android.content.Context;

import com.stripe.android.paymentsheet.PaymentSheet;

import java.util.Arrays;

import providers.Provider2;
import session.CustomerSessionComponent;

/**
 * Factories return their name and arguments in a list, not the dependency the SDK builds.
 */
public final class PaymentSheetCommonModule {
    public static final class Companion {
        public static Object a(Provider2 p) {
            return Arrays.asList("PaymentSheetCommonModule.a", p);
        }

        public static Object b(Provider2 p) {
            return Arrays.asList("PaymentSheetCommonModule.b", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("PaymentSheetCommonModule.c", p);
        }

        public static Object d(Context context, CustomerSessionComponent component, PaymentSheet.CustomerConfiguration configuration) {
            return Arrays.asList("PaymentSheetCommonModule.d", context, component, configuration);
        }
    }
}
