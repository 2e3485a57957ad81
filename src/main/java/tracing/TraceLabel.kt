/*
 * Trace section names: the system takes at most 127 characters, so longer labels are cut.
 */
package tracing

object TraceLabel {
    private const val MAX_LENGTH = 127

    @JvmStatic
    fun format(label: String): String = if (label.length <= MAX_LENGTH) label else label.substring(0, MAX_LENGTH)
}
