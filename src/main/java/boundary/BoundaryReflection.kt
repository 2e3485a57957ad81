/*
 * Turns an object from the WebView provider, handed over as an InvocationHandler, into a proxy of
 * the boundary interface the app talks to it through.
 */
package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryReflection {
    /** A proxy of iface whose calls go to handler; null for a null handler. */
    @JvmStatic
    fun castTo(iface: Class<*>, handler: InvocationHandler?): Any? =
        handler?.let { Proxy.newProxyInstance(BoundaryReflection::class.java.classLoader, arrayOf(iface), it) }
}
