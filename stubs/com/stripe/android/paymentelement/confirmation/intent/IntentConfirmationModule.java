// Stand-in for Stripe's intent confirmation module: each factory answers with its name and argument.
package com.stripe.android.paymentelement.confirmation.intent;

import java.util.Arrays;

import providers.Provider2;

public final class IntentConfirmationModule {
    public static final class Companion {
        public static Object b(Provider2 p) {
            return Arrays.asList("IntentConfirmationModule.b", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("IntentConfirmationModule.c", p);
        }
    }
}
