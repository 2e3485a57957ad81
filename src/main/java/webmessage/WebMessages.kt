/*
 * Web messages in compat form: the data (a string or an array buffer) with its ports, the app's
 * listener for them, and the callback that takes them from the WebView provider.
 */
package webmessage

import android.net.Uri
import android.webkit.WebView
import app.webview.compat.ReplyProxy
import holder.ValueHolder
import java.lang.reflect.InvocationHandler

class CompatMessage private constructor(
    @JvmField val data: String?,
    @JvmField val arrayBuffer: ByteArray?,
    @JvmField val ports: Array<ValueHolder>,
) {
    constructor(data: String?, ports: Array<ValueHolder>) : this(data, null, ports)
    constructor(arrayBuffer: ByteArray, ports: Array<ValueHolder>) : this(null, arrayBuffer, ports)
}

fun interface MessageListener {
    fun onPostMessage(view: WebView, message: CompatMessage, sourceOrigin: Uri, isMainFrame: Boolean, reply: ReplyProxy)
}

interface MessageCallback {
    fun onPostMessage(view: WebView, webMessageObject: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler)
}
