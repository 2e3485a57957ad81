/*
 * One event to send: its payload and the metadata attached to it.
 */
package app.transport

class EventInternal(@JvmField val payload: ByteArray, @JvmField val metadata: Map<String, String> = emptyMap()) {
    fun withMetadata(name: String, value: String) = EventInternal(payload, metadata + (name to value))
}
