/*
 * Registers the plugins the project holds with an engine.
 */
package plugins

import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import io.flutter.embedding.engine.FlutterEngine
import openconnect.OpenConnectPlugin

object PluginRegistrant {
    @JvmStatic
    fun registerWith(flutterEngine: FlutterEngine) {
        flutterEngine.plugins.add(AxeVPNFlutterPlugin())
        flutterEngine.plugins.add(OpenConnectPlugin())
    }
}
