// Stand-in for the Stripe Android SDK (com.stripe.android.payments.core.authentication.threeds2): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.payments.core.authentication.threeds2

class Stripe3DS2NextActionHandler {
    companion object {
        @JvmStatic fun a(p0: Stripe3DS2NextActionHandler, p1: com.stripe.android.view.AuthActivityStarterHost): List<Any?> = listOf(p0, p1)
    }
}
