// Stand-in for the Stripe Android SDK (com.stripe.android): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android

class StripePaymentController {
    companion object {
        @JvmStatic fun a(p0: StripePaymentController, p1: com.stripe.android.view.AuthActivityStarterHost): List<Any?> = listOf(p0, p1)
    }
}
