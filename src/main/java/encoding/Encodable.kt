/*
 * Something that can be written as bytes.
 */
package encoding

fun interface Encodable {
    fun getEncoded(): ByteArray
}
