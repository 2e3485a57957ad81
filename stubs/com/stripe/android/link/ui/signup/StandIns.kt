// Stand-in for the Stripe Android SDK (com.stripe.android.link.ui.signup): the classes the app names; each helper hands back its arguments as a list.
package com.stripe.android.link.ui.signup

class SignUpScreenState

class SignUpState

class SignUpViewModel {
    companion object {
        @JvmStatic fun a(p0: com.stripe.android.core.strings.ResolvableString, p1: SignUpScreenState): List<Any?> = listOf(p0, p1)
        @JvmStatic fun b(p0: SignUpState, p1: SignUpScreenState): List<Any?> = listOf(p0, p1)
    }
}
