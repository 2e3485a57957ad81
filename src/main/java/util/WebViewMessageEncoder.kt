/*
 * Formatting and argument helpers for messages sent over the pigeon channels.
 */
package util

import android.text.format.DateUtils

object WebViewMessageEncoder {
    /** A duration in milliseconds as words, e.g. "2 minutes". */
    @JvmStatic
    fun formatDuration(millis: Long): String = DateUtils.formatDuration(millis).toString()

    /** A pigeon call's arguments, in order, as the list the codec sends. */
    @JvmStatic
    fun argumentsOf(vararg arguments: Any?): List<Any?> = arguments.toList()
}
