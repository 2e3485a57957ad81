/*
 * What the webview pigeon callbacks send through: the messenger, the instance manager, and a
 * codec that sends each native object as its identifier there (added first when new); plain
 * values, lists and maps go as they are.
 */
package support

import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import webview.InstanceManager

class PigeonContext(@JvmField val binaryMessenger: BinaryMessenger, @JvmField val instanceManager: InstanceManager) {
    private val codec = object : MessageCodec<Any?> {
        override fun encodeMessage(message: Any?): Any? = encode(message)

        override fun decodeMessage(message: Any?): Any? = message
    }

    fun codec(): MessageCodec<Any?> = codec

    private fun encode(value: Any?): Any? = when (value) {
        null, is String, is Number, is Boolean, is ByteArray -> value
        is List<*> -> value.map { encode(it) }
        is Map<*, *> -> value.mapValues { encode(it.value) }
        else -> instanceManager.getIdentifierForStrongReference(value) ?: instanceManager.addHostCreatedInstance(value)
    }
}
