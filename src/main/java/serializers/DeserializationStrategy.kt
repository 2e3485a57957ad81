/*
 * Reads a value of T back from a Decoder.
 */
package serializers

import app.serialization.Decoder

fun interface DeserializationStrategy<T> {
    fun deserialize(decoder: Decoder): T
}
