/*
 * Serializes values of subtypes of a base type as a "type" name and a "value"; its descriptor is
 * built by SwitchLambda kind 3.
 */
package polymorphic

import builders.DescriptorFactory
import descriptors.CompositeDescriptor
import descriptors.DescriptorKind
import lambdas.SwitchLambda

class BaseClassSerializer(baseClass: Class<*>, @JvmField val annotations: List<Annotation>) {
    class BaseType(private val type: Class<*>) {
        fun typeName(): String = type.simpleName
    }

    @JvmField val baseType = BaseType(baseClass)

    val descriptor: CompositeDescriptor by lazy {
        DescriptorFactory.build("kotlinx.serialization.Polymorphic", DescriptorKind.open, arrayOf(), SwitchLambda(this, 3))
    }
}
