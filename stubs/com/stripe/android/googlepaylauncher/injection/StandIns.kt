// Stand-in for the Stripe Android SDK (com.stripe.android.googlepaylauncher.injection): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.googlepaylauncher.injection

object GooglePayLauncherModule {
    @JvmStatic fun a(p0: android.content.Context, p1: com.stripe.android.payments.core.analytics.ErrorReporter, p2: com.stripe.android.core.Logger, p3: com.stripe.android.googlepaylauncher.GooglePayEnvironment): List<Any?> = listOf(p0, p1, p2, p3)
}
