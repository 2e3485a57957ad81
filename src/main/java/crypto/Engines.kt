/*
 * Making JCA engines: a policy picks the providers to try, a creator makes the engine with one of
 * them (null for the default provider).
 */
package crypto

import java.security.NoSuchAlgorithmException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException

interface EnginePolicy {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun getInstance(algorithm: String): Any?
}

fun interface EngineCreator {
    @Throws(NoSuchAlgorithmException::class, NoSuchPaddingException::class)
    fun create(algorithm: String, provider: Provider?): Any?
}

/** Makes Ciphers; kind 10 is chosen on API 28 and newer, 11 before. */
class EngineSelector(@JvmField val kind: Int) : EngineCreator {
    override fun create(algorithm: String, provider: Provider?): Any? =
        if (provider == null) Cipher.getInstance(algorithm) else Cipher.getInstance(algorithm, provider)
}
