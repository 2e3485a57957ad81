/*
 * The messenger the pigeon APIs talk to the Dart side on, and their codec. Messages stay objects
 * in process, so the codec passes them through as they are.
 */
package webview

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import runtime.LazyValue

class PigeonHost(@JvmField val binaryMessenger: BinaryMessenger) {
    companion object {
        @JvmField
        val codec = LazyValue<MessageCodec<Any?>> {
            object : MessageCodec<Any?> {
                override fun encodeMessage(message: Any?): Any? = message
                override fun decodeMessage(message: Any?): Any? = message
            }
        }
    }
}
