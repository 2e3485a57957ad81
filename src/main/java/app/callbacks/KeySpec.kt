/*
 * What a key is to be (algorithm and length in bytes), and the builder that makes it from key
 * material: the material's first length bytes under that algorithm.
 */
package app.callbacks

import java.security.GeneralSecurityException
import java.security.InvalidKeyException
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class KeySpec(private val algorithm: String, private val length: Int) {
    fun parameters(): Map<String, Any> = mapOf("algorithm" to algorithm, "length" to length)
}

class KeyBuilder {
    @Throws(GeneralSecurityException::class)
    fun build(material: ByteArray, parameters: Map<String, Any>): SecretKey {
        val length = parameters["length"] as Int
        if (material.size < length) throw InvalidKeyException("Key material has ${material.size} bytes, $length needed")
        return SecretKeySpec(material, 0, length, parameters["algorithm"] as String)
    }
}
