/*
 * Declares the reading side of serialization. Primitive values are read one call at a time, and
 * structures are opened with beginStructure and read through the returned CompositeDecoder.
 */
package app.serialization

import descriptors.SerialDescriptor
import serializers.DeserializationStrategy

interface Decoder {
    fun decodeBoolean(): Boolean
    fun decodeByte(): Byte
    fun decodeShort(): Short
    fun decodeInt(): Int
    fun decodeLong(): Long
    fun decodeFloat(): Float
    fun decodeDouble(): Double
    fun decodeChar(): Char
    fun decodeString(): String
    fun decodeNotNullMark(): Boolean
    fun decodeInline(descriptor: SerialDescriptor): Decoder
    fun decodeElementIndex(descriptor: SerialDescriptor): Int
    /**
     * The default hands this decoder to the strategy, which calls back into the decode methods to
     * build its value.
     */
    fun <T : Any?> decodeSerializableValue(deserializer: DeserializationStrategy<T>): T {
        return deserializer.deserialize(this)
    }
    fun beginStructure(descriptor: SerialDescriptor): CompositeDecoder
}
