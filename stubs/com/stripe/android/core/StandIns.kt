// Stand-in for the Stripe Android SDK (com.stripe.android.core): the classes the app names.
package com.stripe.android.core

class Logger
