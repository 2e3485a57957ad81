/*
 * The OpenConnect plugin. Its method channel's connect starts AxeOpenConnectVpnService with the
 * host, user, password, group and pin; disconnect asks the service to tear the tunnel down. The
 * service's status reaches the Dart side on the event channel, always from the main thread.
 */
package openconnect

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.axevpn.flutter.openconnect.AxeOpenConnectVpnService
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodChannel

class OpenConnectPlugin : FlutterPlugin {
    @JvmField @Volatile var eventSink: EventChannel.EventSink? = null
    private var context: Context? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        context = binding.applicationContext
        instance = this
        MethodChannel(binding.binaryMessenger, "axe_vpn/openconnect").setMethodCallHandler { call, result ->
            val intent = Intent(context, AxeOpenConnectVpnService::class.java)
            when (call.method) {
                "connect" -> {
                    for (key in listOf("host", "user", "password", "group", "pin")) {
                        intent.putExtra(key, call.argument<Any>(key)?.toString())
                    }
                    context!!.startService(intent)
                    result.success(null)
                }
                "disconnect" -> {
                    context!!.startService(intent.setAction(AxeOpenConnectVpnService.DISCONNECT))
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
        EventChannel(binding.binaryMessenger, "axe_vpn/openconnect_status").setStreamHandler(EventStreamHandler(this))
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        if (instance === this) instance = null
    }

    companion object {
        @JvmField @Volatile var instance: OpenConnectPlugin? = null

        /** Hands a status to the Dart side on the main thread; without a listener it goes nowhere. */
        @JvmStatic
        fun updateStatus(status: String) {
            Handler(Looper.getMainLooper()).post { instance?.eventSink?.success(status) }
        }
    }
}
