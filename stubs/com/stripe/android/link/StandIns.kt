// Stand-in for the Stripe Android SDK (com.stripe.android.link): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.link

class LinkActivityViewModel {
    companion object {
        @JvmStatic fun b(p0: androidx.lifecycle.k0_2, p1: creation.CreationArgs): List<Any?> = listOf(p0, p1)
    }
}
