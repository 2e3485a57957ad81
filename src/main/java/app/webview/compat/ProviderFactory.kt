/*
 * The WebView provider's objects, in the boundary interfaces the app talks to them through.
 */
package app.webview.compat

import android.webkit.WebView
import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface

/**
 * Gives access to the WebView provider's objects, each typed as the boundary interface the app
 * calls it through: one object tied to a given WebView, several provider-wide ones, and the names
 * of the features the provider offers.
 */
interface ProviderFactory {
    fun createWebView(view: WebView): WebViewProviderBoundaryInterface
    fun getStatics(): StaticsBoundaryInterface
    fun getProfileStore(): ProfileStoreBoundaryInterface
    fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface
    fun getProviderFeatures(): Array<String>
}
