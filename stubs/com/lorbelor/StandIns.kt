// Stand-in for the Stripe Flutter plugin (com.lorbelor): the classes the app names; each helper hands back its arguments as a list.
package com.lorbelor

class CollectBankAccountLauncherFragment {
    companion object {
        @JvmStatic fun m(p0: CollectBankAccountLauncherFragment, p1: com.stripe.android.payments.bankaccount.navigation.CollectBankAccountResult): List<Any?> = listOf(p0, p1)
    }
}
