/*
 * The kinds of value a descriptor describes.
 */
package descriptors

@Suppress("EnumEntryName")
enum class DescriptorKind { string, contextual, open }
