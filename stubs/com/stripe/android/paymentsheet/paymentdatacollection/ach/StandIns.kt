// Stand-in for the Stripe Android SDK (com.stripe.android.paymentsheet.paymentdatacollection.ach): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.paymentsheet.paymentdatacollection.ach

class USBankAccountFormArguments

class USBankAccountFormViewModel

object USBankAccountEmittersKt {
    @JvmStatic fun b(p0: USBankAccountFormViewModel, p1: results.ResultLauncherRef, p2: USBankAccountFormArguments, p3: androidx.compose.runtime.N_2): List<Any?> = listOf(p0, p1, p2, p3)
}
