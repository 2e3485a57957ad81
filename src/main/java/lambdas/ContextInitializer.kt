/*
 * A deferred value bound to an owner; kind 12 is the module of an f_2 context, from its
 * module provider.
 */
package lambdas

import com.facebook.react.bridge.f_2

class ContextInitializer(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            12 -> (owner as f_2).moduleProvider()
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
}
