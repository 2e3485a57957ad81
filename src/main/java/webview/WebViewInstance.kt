/*
 * The WebViewClient proxy the Dart side made: each of these callbacks goes out on its pigeon
 * channel (PluginTask kinds 3 to 6), posted to the main thread.
 */
package webview

import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.pigeon.PluginTask

class WebViewInstance(@JvmField val api: FlutterApiHolder) : WebViewClient() {
    private val main = Handler(Looper.getMainLooper())

    override fun onFormResubmission(view: WebView, dontResend: Message, resend: Message) {
        main.post(PluginTask(this, view, dontResend, resend, 3))
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        main.post(PluginTask(this, view, handler, error, 4))
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        main.post(PluginTask(this, view, request, error, 5))
    }

    override fun onReceivedHttpError(view: WebView, request: WebResourceRequest, errorResponse: WebResourceResponse) {
        main.post(PluginTask(this, view, request, errorResponse, 6))
    }
}
