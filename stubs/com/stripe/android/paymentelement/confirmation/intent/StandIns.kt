// Stand-in for the Stripe Android SDK (com.stripe.android.paymentelement.confirmation.intent): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.paymentelement.confirmation.intent

class IntentConfirmationModule {
    companion object {
        @JvmStatic fun a(p0: com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory, p1: Int?, p2: provider.Provider2, p3: results.LaunchResult): List<Any?> = listOf(p0, p1, p2, p3)
    }
}
