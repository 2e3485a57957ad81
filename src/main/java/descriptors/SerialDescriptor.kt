/*
 * Describes the shape of a serialized value; isNullable tells whether null is one of its values.
 */
package descriptors

interface SerialDescriptor {
    fun isNullable(): Boolean
}
