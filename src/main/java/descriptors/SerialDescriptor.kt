/*
 * Describes a serializable type; serializers are looked up by it.
 */
package descriptors

interface SerialDescriptor
