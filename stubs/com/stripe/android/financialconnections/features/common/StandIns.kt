// Stand-in for the Stripe Android SDK (com.stripe.android.financialconnections.features.common): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.financialconnections.features.common

object ErrorContentKt {
    @JvmStatic fun e(p0: errors.ErrorDetails, p1: String, p2: String, p3: androidx.compose.foundation.lazy.z_2): List<Any?> = listOf(p0, p1, p2, p3)
}
