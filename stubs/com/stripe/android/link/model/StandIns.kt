// Stand-in for the Stripe Android SDK (com.stripe.android.link.model): the classes the app names.
package com.stripe.android.link.model

class LinkAccount
