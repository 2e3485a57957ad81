/*
 * WebView provider features the app checks before it uses them.
 */
package app.webview.compat

object FeatureFlags {
    /** The features the WebView provider says it has. */
    @JvmField var providerFeatures: Set<String> = emptySet()

    /** Messages carry a typed payload (string or array buffer). */
    @JvmField val payloadFeature = Feature("WEB_MESSAGE_ARRAY_BUFFER")

    class Feature(val name: String) {
        fun isSupported() = name in providerFeatures
    }
}
