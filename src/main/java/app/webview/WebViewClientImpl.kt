/*
 * The WebViewClient the Dart side drives: client-certificate requests and URL loading requests are
 * sent to the Dart side on the main thread (TaskRunner kinds 10 and 11).
 */
package app.webview

import android.os.Handler
import android.os.Looper
import android.webkit.ClientCertRequest
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.tasks.TaskRunner
import webview.FlutterApiHolder

class WebViewClientImpl(@JvmField val api: FlutterApiHolder) : WebViewClient() {
    override fun onReceivedClientCertRequest(view: WebView, request: ClientCertRequest) {
        Handler(Looper.getMainLooper()).post(TaskRunner(this, 10, view, request))
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        Handler(Looper.getMainLooper()).post(TaskRunner(this, 11, view, request))
        return false
    }
}
