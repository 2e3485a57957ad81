/*
 * A descriptor with named elements. toString lists them as "name: descriptor name".
 */
package descriptors

import lambdas.SwitchLambda

class CompositeDescriptor(
    @JvmField val serialName: String,
    @JvmField val kind: DescriptorKind,
    @JvmField val elementNames: List<String>,
    @JvmField val elementDescriptors: List<Descriptor>,
    @JvmField val annotations: List<Annotation>,
) : Descriptor {
    override fun name(): String = serialName

    override fun toString(): String {
        val element = SwitchLambda(this, 16)
        return elementNames.indices.joinToString(", ", "$serialName(", ")") { element(it) as String }
    }
}
