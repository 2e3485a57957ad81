/*
 * Turns the Dart side's reply to a pigeon callback into a Result: an error envelope fails with
 * that error, no reply fails with a channel error, anything else succeeds. kind names the sender.
 */
package webview

import com.google.android.gms.internal.play_billing.PigeonErrors
import io.flutter.plugin.common.BasicMessageChannel

class ApiReplyCallback(private val callback: (Result<Unit>) -> Unit, @JvmField val kind: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) = callback(
        when {
            reply !is List<*> -> Result.failure(PigeonErrors.createError("channel-error", "Unable to establish connection on channel.", ""))
            reply.size > 1 -> Result.failure(PigeonErrors.createError(reply[0] as String?, reply[1] as String?, reply[2]))
            else -> Result.success(Unit)
        }
    )
}
