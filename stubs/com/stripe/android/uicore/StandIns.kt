// Stand-in for the Stripe Android SDK (com.stripe.android.uicore): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.uicore

/** Hands back the value it was made with. */
class b_2(@JvmField val a: Any?) {
    fun invoke(): Any? = a
}
