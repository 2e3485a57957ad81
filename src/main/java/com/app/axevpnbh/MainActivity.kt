/*
 * Hosts the Flutter UI and registers plugins unless the fragment's host supplies the engine. It
 * wires two method channels to VpnMethodCallHandler instances that differ only by their kind
 * argument. When an activity result with request code 24 arrives, it answers the stored permission
 * result and tells the VPN plugin whether access was granted.
 */
package com.app.axevpnbh

import android.content.Intent
import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import embedding.EngineFragment
import embedding.FragmentHostActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel
import app.notify.VpnMethodCallHandler
import plugins.PluginRegistrant

class MainActivity : FragmentHostActivity() {
    @JvmField val permissionChannelName = "axe_vpn/vpn_permission"
    /**
     * Answered and cleared in onActivityResult, so each stored result gets at most one reply.
     */
    @JvmField var pendingPermissionResult: MethodChannel.Result? = null
    @JvmField val vpnRequestCode = 24

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every activity result is passed to the plugin. granted is true only for request code 24
        // with RESULT_OK, so all other codes report false before reaching the superclass.
        val granted = requestCode == vpnRequestCode && resultCode == RESULT_OK
        AxeVPNFlutterPlugin.connectWhileGranted(granted)
        // A request code 24 result is handled here and never passed to super.
        if (requestCode == vpnRequestCode) {
            pendingPermissionResult?.success(resultCode == RESULT_OK)
            pendingPermissionResult = null
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // If the field is not set, the fragment is looked up by its tag instead.
        var fragment = engineFragment
        if (fragment == null) {
            fragment = supportFragmentManager.findFragmentByTag("flutter_fragment") as EngineFragment?
        }
        // Plugins are registered here unless the fragment's engine is provided by its host.
        if (fragment == null || !fragment.delegate.engineProvidedByHost) {
            PluginRegistrant.registerWith(flutterEngine)
        }
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            "axe_vpn/adaptive_tunnel",
        ).setMethodCallHandler(VpnMethodCallHandler(this, 0))
        MethodChannel(
            flutterEngine.dartExecutor.binaryMessenger,
            permissionChannelName,
        ).setMethodCallHandler(VpnMethodCallHandler(this, 1))
    }
}
