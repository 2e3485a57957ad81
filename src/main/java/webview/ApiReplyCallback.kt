/*
 * Turns the Dart side's reply to a pigeon call into a Result for the caller's callback: an error
 * envelope [code, message, details] fails it, any other list succeeds, no reply fails it as a
 * lost connection. tag says which call it answers.
 */
package webview

import com.google.android.gms.internal.play_billing.PigeonErrors
import io.flutter.plugin.common.BasicMessageChannel

class ApiReplyCallback(@JvmField val callback: (Result<Unit>) -> Unit, @JvmField val tag: Int) : BasicMessageChannel.Reply<Any?> {
    override fun reply(reply: Any?) {
        val envelope = reply as? List<*>
        callback(
            when {
                envelope == null -> Result.failure(PigeonErrors.createError("channel-error", "Unable to establish connection on channel (call $tag).", ""))
                envelope.size > 1 -> Result.failure(PigeonErrors.createError(envelope[0] as String, envelope[1] as String?, envelope[2]))
                else -> Result.success(Unit)
            },
        )
    }
}
