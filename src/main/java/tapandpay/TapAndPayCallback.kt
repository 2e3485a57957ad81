/*
 * Receives what a tap-and-pay call (by method name) finished with: its result or its error.
 */
package tapandpay

fun interface TapAndPayCallback {
    fun onComplete(method: String, result: Any?, error: Exception?)
}
