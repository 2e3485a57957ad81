/*
 * Where a stored event goes: the backend's name, its priority and the backend's extras.
 */
package transport

import priority.Priority

/**
 * Builder.build throws IllegalStateException when backendName or priority is still null; extras
 * may stay null and passes through as it is.
 */
class EventContext(@JvmField val backendName: String, @JvmField val priority: Priority, @JvmField val extras: String?) {
    class Builder {
        private var backendName: String? = null
        /**
         * priority and extras are set as plain properties, as the tests do inside apply; only
         * backendName has a setter that returns the builder for chaining.
         */
        var priority: Priority? = null
        var extras: String? = null

        fun setBackendName(name: String?): Builder = apply { backendName = name }

        fun build(): EventContext = EventContext(
            backendName ?: throw IllegalStateException("Missing backendName"),
            priority ?: throw IllegalStateException("Missing priority"),
            extras
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
