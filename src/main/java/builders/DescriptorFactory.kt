/*
 * Builds descriptors: the builder action adds the elements and annotations.
 */
package builders

import descriptors.CompositeDescriptor
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import descriptors.DescriptorKind

/**
 * Builds a CompositeDescriptor: the caller's action fills a fresh DescriptorBuilder, and the
 * descriptor then takes that builder's element names, element descriptors and annotations.
 */
object DescriptorFactory {
    @JvmStatic
    fun build(
        serialName: String,
        kind: DescriptorKind,
        typeParameters: Array<Descriptor>,
        builderAction: (DescriptorBuilder) -> Any? = {},
    ): CompositeDescriptor {
        val builder = DescriptorBuilder()
        // This runs before the builder is read. The default action adds nothing, so the descriptor
        // then has no elements or annotations.
        builderAction(builder)
        return CompositeDescriptor(serialName, kind, builder.elementNames, builder.elementDescriptors, builder.annotations)
    }
}
