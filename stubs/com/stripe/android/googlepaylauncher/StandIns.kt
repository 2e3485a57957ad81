// Stand-in for the Stripe Android SDK (com.stripe.android.googlepaylauncher): the classes the app names.
package com.stripe.android.googlepaylauncher

class GooglePayEnvironment
