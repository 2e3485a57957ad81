/*
 * Collects a descriptor's elements, in the order they are added, and its annotations.
 */
package descriptors

class DescriptorBuilder {
    @JvmField val elementNames = ArrayList<String>()
    @JvmField val elementDescriptors = ArrayList<Descriptor>()
    @JvmField var annotations: List<Annotation> = emptyList()

    companion object {
        @JvmStatic
        fun addElement(builder: DescriptorBuilder, name: String, descriptor: Descriptor) {
            builder.elementNames.add(name)
            builder.elementDescriptors.add(descriptor)
        }
    }
}
