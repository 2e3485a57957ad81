/*
 * Fails an index check.
 */
package bounds

object IndexChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IndexOutOfBoundsException(message)
}
