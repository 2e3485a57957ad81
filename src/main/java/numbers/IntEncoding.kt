/*
 * Encodes an int as four bytes, most significant first.
 */
package numbers

object IntEncoding {
    @JvmStatic
    fun toBytes(value: Int): ByteArray = java.nio.ByteBuffer.allocate(4).putInt(value).array()
}
