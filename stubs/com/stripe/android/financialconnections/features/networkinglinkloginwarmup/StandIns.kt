// Stand-in for the Stripe Android SDK (com.stripe.android.financialconnections.features.networkinglinkloginwarmup): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.financialconnections.features.networkinglinkloginwarmup

class NetworkingLinkLoginWarmupState

object NetworkingLinkLoginWarmupScreenKt {
    @JvmStatic fun k(p0: NetworkingLinkLoginWarmupState, p1: androidx.compose.foundation.lazy.z_2): List<Any?> = listOf(p0, p1)
}
