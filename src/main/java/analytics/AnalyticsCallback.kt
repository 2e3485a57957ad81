/*
 * Where a finished analytics call reports: its value, or the error it failed with.
 */
package analytics

fun interface AnalyticsCallback {
    fun onResult(result: Result<Any?>)
}
