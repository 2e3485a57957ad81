/*
 * The security provider a key derivation asks for its digest; null means the platform's default.
 */
package jca

import java.security.Provider

class ProviderHolder(@JvmField val kind: Int) {
    @JvmField var provider: Provider? = null
}
