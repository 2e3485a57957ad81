// Stand-in for the Stripe Android SDK (com.stripe.android.lpmfoundations.paymentmethod): the classes the app names.
package com.stripe.android.lpmfoundations.paymentmethod

class PaymentMethodMetadata
