// Stand-in for the Stripe Android SDK (com.stripe.android.payments.core.injection): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.payments.core.injection

class NextActionHandlerModule {
    companion object {
        @JvmStatic fun b(p0: suppliers.DependencySupplier, p1: com.stripe.android.view.AuthActivityStarterHost): List<Any?> = listOf(p0, p1)
    }
}
