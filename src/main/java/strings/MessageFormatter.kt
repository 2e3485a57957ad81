/*
 * Joins message parts into one string.
 */
package strings

object MessageFormatter {
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("")
}
