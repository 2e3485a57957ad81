/*
 * Drives the adaptive tunnel and VPN-permission channels through Host as the Dart side would, then
 * checks what the app leaves behind: the TUN device built from a JSON profile, the foreground
 * service and its notification, the consent flow and the diagnostics log. AdaptiveVpnService keeps
 * its state in companion-level fields and the consent flag lives on AxeVPNFlutterPlugin, so
 * reset() clears both before each test and only then builds a fresh Host. TunDeviceShadow records
 * what the VPN builder was given and exposes the device end of the TUN.
 */
package com.app.axevpnbh

import android.app.NotificationManager
import android.content.Context
import com.axevpn.flutter.openvpn.AxeVPNFlutterPlugin
import app.vpn.BitSetPlatform
import io.flutter.plugin.common.MethodCall
import logging.DiagnosticsLog
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDeviceShadow::class])
class AdaptiveTunnelTest {
    private val tunnel = "axe_vpn/adaptive_tunnel"
    private val permission = "axe_vpn/vpn_permission"
    /**
     * The profile names one IPv4 and one IPv6 address and no routes, yet the connect test expects
     * a default route for each address family.
     */
    private val profile = """{"mtu": 1400, "inet4_address": ["172.19.0.1/30"], "inet6_address": ["fdfe::1/126"], "dns_server": ["172.19.0.2"]}"""
    private lateinit var host: Host

    @Before
    fun reset() {
        // These fields are static, so they outlive a single Robolectric test; without this reset,
        // one test's state, events or consent would carry into the next.
        AdaptiveVpnService.connectionState = "disconnected"
        AdaptiveVpnService.statusJson = "[]"
        AdaptiveVpnService.adaptiveTunnel = null
        AdaptiveVpnService.events.clear()
        AdaptiveVpnService.eventCache.clear()
        AxeVPNFlutterPlugin.permissionGranted = false
        TunDeviceShadow.reset()
        // Host is built last so that the activity launches against the cleared state.
        host = Host()
    }

    private fun notifications() =
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)).allNotifications

    /**
     * The channel replies with a JSON array string, oldest entry first, as the hundred-entry test
     * shows.
     */
    private fun diagnostics() = JSONArray(host.call(tunnel, "diagnostics") as String)

    private fun connect() {
        // A null prepare result means consent is already given, so start goes ahead without a
        // dialog; a successful start replies null.
        ShadowVpnService.setPrepareResult(null)
        assertNull(host.call(tunnel, "start", mapOf("profile" to profile)))
    }

    @Test
    fun startAnswersBothChannelsAndRegistersThePlugins() {
        assertEquals("disconnected", host.call(tunnel, "status"))
        assertEquals(false, host.call(permission, "isVpnPermissionGranted"))
        // Host turns a null reply envelope into "not implemented", which is what a method with no
        // handler produces.
        assertEquals("not implemented", host.call(tunnel, "unknown"))
        assertTrue(host.activity.engineFragment!!.delegate.engine.plugins.has(AxeVPNFlutterPlugin::class.java))
    }

    @Test
    fun permissionIsAskedOnceAndAnsweredFromTheActivityResult() {
        var answer: Any? = null
        // This goes straight to dartSide instead of host.call, because host.call's settle would
        // answer the consent dialog on its own; here the test delivers the activity result by
        // hand.
        host.dartSide.send(permission, MethodCall("requestVpnPermission", null)) { answer = it }
        val request = shadowOf(host.activity).nextStartedActivityForResult
        assertEquals(24, request.requestCode)
        // No reply yet: the answer is held until the activity result arrives.
        assertNull(answer)
        // A cancelled dialog answers false, leaves consent unset and clears the pending result.
        shadowOf(host.activity).receiveResult(request.intent, android.app.Activity.RESULT_CANCELED, null)
        assertEquals(listOf(false), answer)
        assertFalse(AxeVPNFlutterPlugin.permissionGranted)
        assertNull(host.activity.pendingPermissionResult)

        // host.call settles, and settle grants the dialog because Host.consent defaults to true,
        // setting a null prepare result before it returns RESULT_OK.
        assertEquals(true, host.call(permission, "requestVpnPermission"))
        assertTrue(AxeVPNFlutterPlugin.permissionGranted)
        assertEquals(true, host.call(permission, "isVpnPermissionGranted"))
        // With consent in place, the answer comes at once and no dialog is shown.
        assertEquals(true, host.call(permission, "requestVpnPermission"))
        assertNull(shadowOf(host.activity).nextStartedActivityForResult)
    }

    @Test
    fun connectBuildsTheTunFromTheProfileAndShowsConnected() {
        connect()
        assertEquals("connected", host.call(tunnel, "status"))
        // The builder receives the IPv6 address in expanded form, so fdfe::1 is expected as
        // fdfe:0:0:0:0:0:0:1.
        assertEquals(listOf("172.19.0.1/30", "fdfe:0:0:0:0:0:0:1/126"), TunDeviceShadow.addresses)
        assertEquals(listOf("172.19.0.2"), TunDeviceShadow.dnsServers)
        assertEquals(listOf("0.0.0.0/0", "0:0:0:0:0:0:0:0/0"), TunDeviceShadow.routes)
        // single() fails unless exactly one service is running.
        val service = host.services.values.single().get() as AdaptiveVpnService
        assertEquals(4102, shadowOf(service).lastForegroundNotificationId)
        assertEquals("Connected", notifications().single().extras.getString("android.text"))
        // The app's end of the TUN reaches the device.
        java.io.FileOutputStream(service.tunInterface!!.fileDescriptor).write(byteArrayOf(1, 2, 3))
        val read = java.nio.ByteBuffer.allocate(3)
        // Reading the three bytes back from the device end shows that the descriptor held by the
        // service is wired to TunDeviceShadow.device.
        TunDeviceShadow.device.read(read)
        assertEquals(3, read.position())
    }

    @Test
    fun startWithoutProfileOrConsentFailsAndARefusedProfileEndsUnavailable() {
        ShadowVpnService.setPrepareResult(null)
        // An empty profile string is refused before any service starts, even though consent is in
        // place.
        assertEquals("error VPN_START: VPN permission or profile unavailable", host.call(tunnel, "start", mapOf("profile" to "")))
        // A non-null prepare intent means consent is missing, so even a valid profile gets the
        // same refusal.
        ShadowVpnService.setPrepareResult(android.content.Intent("consent"))
        assertEquals("error VPN_START: VPN permission or profile unavailable", host.call(tunnel, "start", mapOf("profile" to profile)))
        assertTrue(host.services.isEmpty())

        ShadowVpnService.setPrepareResult(null)
        // An empty JSON object passes the check and start replies null, but engine creation fails:
        // the status becomes unavailable, the first diagnostic is android_engine_create, and no
        // service is left running.
        assertNull(host.call(tunnel, "start", mapOf("profile" to "{}")))
        assertEquals("unavailable", host.call(tunnel, "status"))
        assertEquals("android_engine_create", diagnostics().getJSONObject(0).getString("event"))
        assertTrue(host.services.isEmpty())
    }

    @Test
    fun stopClosesTheEngineKeepsItsDiagnosticsAndStopsTheService() {
        // Stopping while disconnected replies null and sends no service intent.
        assertNull(host.call(tunnel, "stop"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService())
        connect()
        host.call(tunnel, "stop")
        assertEquals("disconnected", host.call(tunnel, "status"))
        assertTrue(host.services.isEmpty())
        assertTrue(notifications().isEmpty())
        assertNull(AdaptiveVpnService.adaptiveTunnel)
        // The engine is gone, yet its diagnostics remain both in statusJson and in the log, where
        // engine_close is the third entry after a connect.
        assertTrue(AdaptiveVpnService.statusJson.contains("engine_close"))
        assertEquals("engine_close", diagnostics().getJSONObject(2).getString("event"))
    }

    @Test
    fun disconnectActionRevokeAndStaleReports() {
        connect()
        // Fires the pending intent of the notification's first action; settle then delivers it to
        // the service, which disconnects and stops itself.
        notifications().single().actions[0].actionIntent.send()
        host.settle()
        assertEquals("disconnected", AdaptiveVpnService.connectionState)
        assertTrue(host.services.isEmpty())

        connect()
        val service = host.services.values.single().get() as AdaptiveVpnService
        // Tied to the session number that was current before onRevoke. After the revoke, its
        // connected report must not change the state, which shows that reports from an earlier
        // session are ignored.
        val stale = BitSetPlatform(AdaptiveVpnService.sessionCounter.get(), service)
        service.onRevoke()
        host.settle()
        assertEquals("disconnected", AdaptiveVpnService.connectionState)
        stale.axeStatus("connected")
        assertEquals("disconnected", AdaptiveVpnService.connectionState)
    }

    @Test
    fun diagnosticsKeepTheLastHundredEntries() {
        // The log is written 130 times but keeps 100 entries, so the first 30 are dropped and the
        // oldest remaining entry has detail "30".
        for (i in 0 until 130) DiagnosticsLog.log("event", "$i")
        val entries = diagnostics()
        assertEquals(100, entries.length())
        assertEquals("30", entries.getJSONObject(0).getString("detail"))
    }

    @Test
    fun moveToBackMovesTheTask() {
        // moveToBack replies null and moves the activity's task to the back.
        assertNull(host.call(tunnel, "moveToBack"))
        assertTrue(shadowOf(host.activity).isTaskMovedToBack)
    }
}
