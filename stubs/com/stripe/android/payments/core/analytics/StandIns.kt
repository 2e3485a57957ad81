// Stand-in for the Stripe Android SDK (com.stripe.android.payments.core.analytics): the classes the app names.
package com.stripe.android.payments.core.analytics

class ErrorReporter
