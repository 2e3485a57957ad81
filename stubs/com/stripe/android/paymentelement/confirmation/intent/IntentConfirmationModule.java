// Stand-in for Stripe's intent confirmation module: b and c answer with their name and argument,
// a hands back its arguments.
package com.stripe.android.paymentelement.confirmation.intent;

import java.util.Arrays;

import providers.Provider2;

public final class IntentConfirmationModule {
    public static final class Companion {
        public static Object a(com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory factory,
                               Integer statusBarColor, Provider2 p, results.LaunchResult result) {
            return Arrays.asList(factory, statusBarColor, p, result);
        }

        public static Object b(Provider2 p) {
            return Arrays.asList("IntentConfirmationModule.b", p);
        }

        public static Object c(Provider2 p) {
            return Arrays.asList("IntentConfirmationModule.c", p);
        }
    }
}
