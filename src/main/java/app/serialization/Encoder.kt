/*
 * Declares the writing side of serialization, mirroring Decoder. Primitives and null are written
 * directly, structures open a CompositeEncoder, and serializable values are delegated to their
 * SerialSaver.
 */
package app.serialization

import descriptors.SerialDescriptor
import serializers.SerialSaver
import support.PigeonContext

interface Encoder {
    fun encodeBoolean(value: Boolean)
    fun encodeByte(value: Byte)
    fun encodeShort(value: Short)
    fun encodeInt(value: Int)
    fun encodeLong(value: Long)
    fun encodeFloat(value: Float)
    fun encodeDouble(value: Double)
    fun encodeChar(value: Char)
    fun encodeString(value: String)
    fun encodeNull()
    fun encodeInline(descriptor: SerialDescriptor): Encoder
    fun encodeEnumValue(enumDescriptor: SerialDescriptor, index: Int)
    fun context(): PigeonContext

    /**
     * A null value still goes to the serializer when its descriptor is nullable, so that
     * serializer writes its own null form. Otherwise null becomes encodeNull, and non-null values
     * go through encodeSerializableValue.
     */
    fun <T> encodeNullableSerializableValue(serializer: SerialSaver<T>, value: T?) {
        if (serializer.descriptor.isNullable() || value != null) {
            @Suppress("UNCHECKED_CAST")
            encodeSerializableValue(serializer, value as T)
        } else {
            encodeNull()
        }
    }

    fun <T : Any?> encodeSerializableValue(serializer: SerialSaver<T>, value: T) {
        serializer.serialize(this, value)
    }

    fun beginStructure(descriptor: SerialDescriptor): CompositeEncoder
}
