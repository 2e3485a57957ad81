// Stand-in for the Stripe Android SDK (com.stripe.android.view): the classes the app names.
package com.stripe.android.view

class AuthActivityStarterHost
