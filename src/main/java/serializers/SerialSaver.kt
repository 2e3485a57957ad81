/*
 * Writes values of T to an Encoder, following its descriptor.
 */
package serializers

import app.serialization.Encoder
import descriptors.SerialDescriptor

interface SerialSaver<T> {
    val descriptor: SerialDescriptor

    fun serialize(encoder: Encoder, value: T)
}
