// Stand-in for an obfuscated callback (j_2) that pigeon replies go to; the reply is ignored.
package com.stripe.android.ui.core.elements

class j_2(@JvmField val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {}
}
