/*
 * A deferred value bound to an owner; kind 12 is the module of a ReactContext, from its
 * module provider.
 */
package lambdas

import com.facebook.react.bridge.ReactContext

class ContextInitializer(private val owner: Any, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            12 -> (owner as ReactContext).moduleProvider()
            else -> throw IllegalArgumentException("unknown kind $kind")
        }
}
