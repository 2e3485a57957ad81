// Stand-in for the Stripe Android SDK (com.stripe.android.core.strings): the classes the app names.
package com.stripe.android.core.strings

class ResolvableString
