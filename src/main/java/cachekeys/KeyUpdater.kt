/*
 * Adds an option's value to a cache key's digest.
 */
package cachekeys

import java.security.MessageDigest

interface KeyUpdater {
    fun updateDigestWithLong(keyBytes: ByteArray, rawValue: Any?, digest: MessageDigest)
}
