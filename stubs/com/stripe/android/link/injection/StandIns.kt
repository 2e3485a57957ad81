// Stand-in for the Stripe Android SDK (com.stripe.android.link.injection): the classes the app names.
package com.stripe.android.link.injection

class NativeLinkComponent
