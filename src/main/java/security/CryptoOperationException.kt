/*
 * A cryptographic step that failed, with the failure that caused it.
 */
package security

class CryptoOperationException(message: String, cause: Throwable) : java.security.GeneralSecurityException(message, cause)
