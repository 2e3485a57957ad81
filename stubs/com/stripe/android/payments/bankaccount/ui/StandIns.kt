// Stand-in for the Stripe Android SDK (com.stripe.android.payments.bankaccount.ui): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.payments.bankaccount.ui

class CollectBankAccountViewModel {
    companion object {
        @JvmStatic fun a(p0: com.stripe.android.financialconnections.model.FinancialConnectionsSession, p1: com.stripe.android.model.StripeIntent): List<Any?> = listOf(p0, p1)
    }
}
