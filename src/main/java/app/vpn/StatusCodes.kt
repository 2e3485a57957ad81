/*
 * A status and the one-character code it is stored as.
 */
package app.vpn

enum class StatusValue(val code: Char) { UNINITIALIZED('-'), POLICY('+'), DENIED('0'), GRANTED('1') }

object StatusCodes {
    /** The status with that code; an unknown code is UNINITIALIZED. */
    @JvmStatic
    fun fromCode(code: Char): StatusValue = StatusValue.entries.firstOrNull { it.code == code } ?: StatusValue.UNINITIALIZED
}
