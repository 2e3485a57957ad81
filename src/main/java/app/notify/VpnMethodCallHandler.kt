/*
 * Answers Flutter method-channel calls on behalf of the main activity. Mode 0 serves VPN control
 * and any other mode serves permission checks. Starting records "connecting" and launches
 * AdaptiveVpnService in the foreground with the profile. Stopping sends a stop action only while a
 * session may be live. Diagnostics merge the engine's JSON array with locally recorded events,
 * read under the lock they share with the service.
 */
package app.notify

import android.content.Intent
import android.net.VpnService
import androidx.core.content.ContextCompat
import com.app.axevpnbh.AdaptiveVpnService
import com.app.axevpnbh.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import org.json.JSONArray
import kotlin.math.max

internal class VpnMethodCallHandler(
    private val activity: MainActivity,
    private val mode: Int
) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (mode) {
            0 -> with(activity) {
                when (call.method) {
                    "start" -> {
                        val profile = call.argument<String>("profile")
                        // A start never asks for consent itself; it fails here, and
                        // requestVpnPermission is the call that shows the system dialog.
                        if (profile.isNullOrEmpty() || VpnService.prepare(this) != null) {
                            result.error("VPN_START", "VPN permission or profile unavailable", null)
                        } else try {
                            // The state is set before launching so a status call sees "connecting"
                            // at once. If the launch throws, the state becomes "unavailable".
                            AdaptiveVpnService.connectionState = "connecting"
                            ContextCompat.startForegroundService(
                                this,
                                Intent(this, AdaptiveVpnService::class.java)
                                    .setAction("com.app.axevpnbh.START_ADAPTIVE")
                                    .putExtra("profile", profile)
                            )
                            result.success(null)
                        } catch (exception: RuntimeException) {
                            AdaptiveVpnService.connectionState = "unavailable"
                            result.error("VPN_START", "VPN service did not start", null)
                        }
                    }
                    "stop" -> {
                        // In the "disconnected" or "unavailable" states no stop intent is sent, so
                        // the service is not started just to be stopped.
                        if (
                            AdaptiveVpnService.connectionState != "disconnected" &&
                            AdaptiveVpnService.connectionState != "unavailable"
                        ) {
                            startService(
                                Intent(this, AdaptiveVpnService::class.java)
                                    .setAction("com.app.axevpnbh.STOP_ADAPTIVE")
                            )
                        }
                        result.success(null)
                    }
                    "status" -> result.success(AdaptiveVpnService.connectionState)
                    "moveToBack" -> {
                        moveTaskToBack(true)
                        result.success(null)
                    }
                    "diagnostics" -> {
                        // With no tunnel, the last statusJson is reported instead.
                        val remote = AdaptiveVpnService.adaptiveTunnel?.diagnostics() ?: AdaptiveVpnService.statusJson
                        // Null, blank or a literal "null" text becomes "[]", so JSONArray always
                        // receives an array literal.
                        val remoteJson = (remote?.trim() ?: "")
                            .takeUnless { it.isEmpty() || it == "null" }
                            ?: "[]"
                        val payload = JSONArray(remoteJson)
                        synchronized(AdaptiveVpnService.lock) {
                            for (item in AdaptiveVpnService.events) payload.put(item)
                        }
                        // Only the last 100 entries are returned.
                        val recent = JSONArray()
                        // With 130 merged entries, indices 30 through 129 are copied. With 40
                        // entries, all of 0 through 39 are copied.
                        for (index in max(0, payload.length() - 100) until payload.length()) {
                            recent.put(payload.get(index))
                        }
                        result.success(recent.toString())
                    }
                    else -> result.notImplemented()
                }
            }
            else -> with(activity) {
                when (call.method) {
                    "isVpnPermissionGranted" ->
                        result.success(VpnService.prepare(this) == null)
                    "requestVpnPermission" -> {
                        val intent = VpnService.prepare(this)
                        if (intent == null) {
                            // Consent is already granted, so the call answers true without showing
                            // any UI.
                            result.success(true)
                        } else {
                            startActivityForResult(intent, vpnRequestCode)
                            // The result is kept so the activity can reply once the permission
                            // dialog returns. No reply is sent from here.
                            pendingPermissionResult = result
                        }
                    }
                    else -> result.notImplemented()
                }
            }
        }
    }
}
