/*
 * Where key material comes from.
 */
package keys

fun interface KeySource {
    fun material(): ByteArray
}
