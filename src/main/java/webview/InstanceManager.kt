/*
 * The native objects the webview pigeon API shares with the Dart side, each under an identifier;
 * objects made on this side get identifiers from 65536 up.
 */
package webview

import java.util.IdentityHashMap

class InstanceManager {
    private val identifiers = IdentityHashMap<Any, Long>()
    private var nextIdentifier = 65536L

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = instance != null && identifiers.containsKey(instance)

    @Synchronized
    fun getIdentifierForStrongReference(instance: Any?): Long? = identifiers[instance]

    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long = nextIdentifier++.also { identifiers[instance] = it }
}
