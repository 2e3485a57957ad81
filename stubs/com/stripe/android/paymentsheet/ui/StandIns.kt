// Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet.ui): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.paymentsheet.ui

class DefaultAddPaymentMethodInteractor {
    companion object {
        @JvmStatic fun a(p0: com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel, p1: com.stripe.android.lpmfoundations.paymentmethod.PaymentMethodMetadata, p2: com.stripe.android.paymentsheet.verticalmode.BankFormInteractor, p3: String): List<Any?> = listOf(p0, p1, p2, p3)
    }
}
