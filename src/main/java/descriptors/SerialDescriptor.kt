/*
 * Describes the shape of a serialized value; serializers are looked up by it, and isNullable
 * tells whether null is one of its values.
 */
package descriptors

interface SerialDescriptor {
    fun isNullable(): Boolean = false
}
