// Stand-in for the Stripe Android SDK (com.stripe.android.financialconnections.ui.theme): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.financialconnections.ui.theme

object LayoutKt {
    @JvmStatic fun a(p0: androidx.compose.runtime.k1_2, p1: androidx.compose.ui.graphics.B_2): List<Any?> = listOf(p0, p1)
}
