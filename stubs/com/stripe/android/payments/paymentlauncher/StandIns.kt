// Stand-in for the Stripe Android SDK (com.stripe.android.payments.paymentlauncher): the classes the app names.
package com.stripe.android.payments.paymentlauncher

class StripePaymentLauncherAssistedFactory
