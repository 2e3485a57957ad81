// Stand-in for the Stripe Android SDK (com.stripe.android.financialconnections.ui): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.financialconnections.ui

class FinancialConnectionsSheetNativeActivity {
    companion object {
        @JvmStatic fun m(p0: FinancialConnectionsSheetNativeActivity, p1: events.ActivityEvent): List<Any?> = listOf(p0, p1)
    }
}
