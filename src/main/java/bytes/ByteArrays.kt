/*
 * Joins and cuts byte arrays for the key derivation.
 */
package bytes

object ByteArrays {
    /** The arrays one after another; a null one adds nothing. */
    @JvmStatic
    fun concat(vararg parts: ByteArray?): ByteArray {
        val out = java.io.ByteArrayOutputStream()
        for (part in parts) if (part != null) out.write(part)
        return out.toByteArray()
    }

    /** length bytes of bytes from start. */
    @JvmStatic
    fun subArray(start: Int, bytes: ByteArray, length: Int): ByteArray = bytes.copyOfRange(start, start + length)
}
