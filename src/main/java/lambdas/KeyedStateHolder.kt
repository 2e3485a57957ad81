/*
 * Keeps saveable state per key: the registry entry in use under each key, and the states saved
 * for keys whose entry is gone. Whether a value can be saved is the parent registry's call.
 */
package lambdas

import androidx.collection.MutableScatterMap

class KeyedStateHolder(@JvmField val parentRegistry: Registry?) {
    /** A registry that decides which values can be saved. */
    fun interface Registry {
        fun canSave(value: Any?): Boolean
    }

    /** Entries in use, by key. */
    @JvmField val entries = MutableScatterMap()

    /** States saved by entries that were disposed, by key. */
    @JvmField val savedStates = LinkedHashMap<Any?, Any?>()
}
