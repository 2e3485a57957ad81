/*
 * The VPN plugin. The activity tells it whether VPN consent was granted.
 */
package com.axevpn.flutter.openvpn

import app.pigeon.PendingResult
import io.flutter.embedding.engine.plugins.FlutterPlugin

class AxeVPNFlutterPlugin : FlutterPlugin {
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {}

    companion object {
        @JvmField @Volatile var permissionGranted = false

        @JvmStatic
        fun connectWhileGranted(granted: Boolean) {
            permissionGranted = granted
        }

        /** Answers a result the plugin left pending with the VPN status. */
        @JvmStatic
        fun handleResult(plugin: AxeVPNFlutterPlugin, result: PendingResult, status: String) {
            result.success(status)
        }
    }
}
