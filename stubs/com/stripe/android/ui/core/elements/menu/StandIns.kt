// Stand-in for the Stripe Android SDK (com.stripe.android.ui.core.elements.menu): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.ui.core.elements.menu

object MenuKt {
    @JvmStatic fun b(p0: androidx.compose.runtime.k0_2, p1: androidx.compose.runtime.k1_2, p2: androidx.compose.runtime.k1_2, p3: androidx.compose.ui.graphics.B_2): List<Any?> = listOf(p0, p1, p2, p3)
}
