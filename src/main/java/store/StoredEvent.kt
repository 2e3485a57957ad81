/*
 * An event as the store keeps it: its row id, its context and the event with its metadata.
 */
package store

import transport.EventContext

class StoredEvent(@JvmField val id: Long, @JvmField val context: EventContext, @JvmField val event: Event)

/** A name and value from the event_metadata table. */
data class Metadata(val name: String, val value: String)

/** The event's payload and its metadata, name to value. */
class Event(@JvmField val payload: String, @JvmField val metadata: Map<String, String> = emptyMap()) {
    fun toBuilder() = Builder(payload, LinkedHashMap(metadata))

    class Builder(private val payload: String, private val metadata: MutableMap<String, String>) {
        fun addMetadata(name: String, value: String) = apply { metadata[name] = value }

        fun build() = Event(payload, metadata)
    }
}
