/*
 * The app-side peer of a page's reply proxy.
 */
package app.webview.compat

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface

class ReplyProxy(@JvmField val boundary: JsReplyProxyBoundaryInterface)
