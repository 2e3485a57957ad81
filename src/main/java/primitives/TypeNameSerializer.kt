/*
 * Serializes a type name as a plain string.
 */
package primitives

import builders.DescriptorFactory
import descriptors.Descriptor
import descriptors.DescriptorKind

object TypeNameSerializer {
    @JvmField val descriptor: Descriptor = DescriptorFactory.build("kotlin.String", DescriptorKind.string, arrayOf())
}
