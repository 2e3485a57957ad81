// Stand-in for the Stripe Android SDK (com.stripe.android.model): the classes the app names.
package com.stripe.android.model

class StripeIntent
