/*
 * Describes the shape of a serialized value; name() is its serial name.
 */
package descriptors

interface Descriptor {
    fun name(): String
}
