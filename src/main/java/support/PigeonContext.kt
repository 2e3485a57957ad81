/*
 * What pigeon calls go out with: the messenger, the instance manager and the codec.
 */
package support

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import webview.InstanceManager

class PigeonContext(@JvmField val binaryMessenger: BinaryMessenger, @JvmField val instanceManager: InstanceManager) {
    /** Messages stay objects in process, so the codec hands them on as they are. */
    fun codec(): MessageCodec<Any?> = object : MessageCodec<Any?> {
        override fun encodeMessage(message: Any?): Any? = message

        override fun decodeMessage(message: Any?): Any? = message
    }
}
