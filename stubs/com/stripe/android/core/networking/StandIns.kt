// Stand-in for the Stripe Android SDK (com.stripe.android.core.networking): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.core.networking

class AnalyticsRequestV2Storage

class SendAnalyticsRequestV2Worker {
    companion object {
        @JvmStatic fun a(p0: AnalyticsRequestV2Storage, p1: android.content.Context): List<Any?> = listOf(p0, p1)
    }
}
