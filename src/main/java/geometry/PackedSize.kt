/*
 * A width and height packed as two floats in one long; two NaNs mean unspecified.
 */
package geometry

class PackedSize(@JvmField val packed: Long)
