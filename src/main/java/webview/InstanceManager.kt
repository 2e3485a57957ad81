/*
 * Keeps the native instances the Dart side knows about, each under its identifier.
 */
package webview

import java.util.IdentityHashMap

class InstanceManager {
    private val identifiers = IdentityHashMap<Any, Long>()
    private var nextIdentifier = 0L

    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = identifiers.getOrPut(instance) { nextIdentifier++ }

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)
}
