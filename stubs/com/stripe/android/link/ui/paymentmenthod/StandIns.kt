// Stand-in for the Stripe Android SDK (com.stripe.android.link.ui.paymentmenthod): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.link.ui.paymentmenthod

class PaymentMethodViewModel {
    companion object {
        @JvmStatic fun a(p0: com.stripe.android.link.injection.NativeLinkComponent, p1: com.stripe.android.link.model.LinkAccount, p2: Function1<*, *>, p3: creation.CreationArgs): List<Any?> = listOf(p0, p1, p2, p3)
    }
}
