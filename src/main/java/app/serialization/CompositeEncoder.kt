/*
 * Declares how a serializer writes the elements of a structure: one call per element, naming the
 * structure's descriptor and the element's index, then endStructure once all elements are written.
 * Some primitive methods take a SerialEncoderContext instead of a SerialDescriptor.
 * encodeIntElement puts the index and value before the descriptor, so implementers must match each
 * parameter order exactly.
 */
package app.serialization

import descriptors.SerialDescriptor
import encoding.SerialEncoderContext
import serializers.SerialSaver

interface CompositeEncoder {
    /****** Primitives *******/
    fun encodeBooleanElement(descriptor: SerialDescriptor, index: Int, value: Boolean)
    fun encodeByteElement(descriptor: SerialEncoderContext, index: Int, value: Byte)
    fun encodeShortElement(descriptor: SerialEncoderContext, index: Int, value: Short)
    fun encodeIntElement(index: Int, value: Int, descriptor: SerialDescriptor)
    fun encodeLongElement(descriptor: SerialDescriptor, index: Int, value: Long)
    fun encodeFloatElement(descriptor: SerialEncoderContext, index: Int, value: Float)
    fun encodeDoubleElement(descriptor: SerialDescriptor, index: Int, value: Double)
    fun encodeCharElement(descriptor: SerialEncoderContext, index: Int, value: Char)
    fun encodeStringElement(descriptor: SerialDescriptor, index: Int, value: String)
    /**
     * Returns an Encoder for the inline element at this index instead of writing a value directly.
     */
    fun encodeInlineElement(descriptor: SerialEncoderContext, index: Int): Encoder

    /****** Specialized *******/
    fun <T : Any> encodeNullableSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerialSaver<T>, value: T?)
    fun <T> encodeSerializableElement(descriptor: SerialDescriptor, index: Int, serializer: SerialSaver<T>, value: T)

    /****** Structure *******/
    fun endStructure(descriptor: SerialDescriptor)
    /**
     * Defaults to true, so every element is written unless an implementation overrides this. It
     * receives only the descriptor, not an element index.
     */
    fun shouldEncodeElement(descriptor: SerialDescriptor): Boolean {
        return true
    }
}
