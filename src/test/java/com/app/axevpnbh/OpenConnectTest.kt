/*
 * Runs the OpenConnect channel against a local Gateway created for each test, with a
 * status-channel listener that appends every reported state to events in order. connect() sends
 * the connect call and then polls, settling Host on each round, until the expected final state
 * arrives; the tests build on it to check TUN setup, refused logins and failures, certificate
 * pinning, the packet loop and teardown. The pins come from the gateway's own certificate, read
 * from its keystore, and stop() disconnects and closes the gateway after each test.
 */
package com.app.axevpnbh

import com.axevpn.flutter.openconnect.AxeOpenConnectVpnService
import gateway.Gateway
import openconnect.CertificatePinTrustManager
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.FileInputStream
import java.nio.ByteBuffer
import java.security.KeyStore
import java.security.MessageDigest
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TunDeviceShadow::class])
class OpenConnectTest {
    private val channel = "axe_vpn/openconnect"
    private lateinit var host: Host
    private lateinit var gateway: Gateway
    private val events = ArrayList<Any?>()
    /**
     * Loaded from the same keystore the gateway serves, so pins computed from it match what the
     * connection presents.
     */
    private val certificate: Certificate = KeyStore.getInstance("PKCS12").apply {
        FileInputStream(Gateway.KEYSTORE).use { load(it, "gateway".toCharArray()) }
    }.getCertificate("gateway")

    /**
     * A pin is the Base64 of the SHA-256 digest of the given bytes; keyPin hashes the public key's
     * encoded form, while pinning() also tries the whole certificate.
     */
    private fun pin(bytes: ByteArray) = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes))
    private val keyPin get() = pin(certificate.publicKey.encoded)

    @Before
    fun start() {
        // connected is static on the service, so it is cleared before each test.
        AxeOpenConnectVpnService.connected = false
        TunDeviceShadow.reset()
        // The gateway is created with port 0, and connect() reads the real port back through
        // gateway.port().
        gateway = Gateway(0, "alice", "secret")
        host = Host()
        // Records the first element of each message the app sends on the status channel; the
        // listen call below starts that stream.
        host.dartSide.setMessageHandler("axe_vpn/openconnect_status") { message, _ -> events.add((message as List<*>)[0]) }
        host.call("axe_vpn/openconnect_status", "listen")
    }

    @After
    fun stop() {
        host.call(channel, "disconnect")
        gateway.close()
    }

    private fun waitFor(condition: () -> Boolean) {
        // Limit of 30 seconds. Each round sleeps 20 ms and settles Host so that service intents
        // and queued work keep moving; on timeout, the failure message includes the events seen so
        // far.
        val end = System.currentTimeMillis() + 30000
        while (!condition()) {
            assertTrue("timed out; events $events", System.currentTimeMillis() < end)
            Thread.sleep(20)
            host.settle()
        }
    }

    /**
     * port has type Any so a test can pass a non-numeric value and produce a malformed host URL.
     */
    private fun connect(end: String, user: String = "alice", password: String = "secret", pin: String? = keyPin, port: Any = gateway.port()) {
        // Clearing events first means the wait can only match a state from this attempt.
        events.clear()
        val arguments = mapOf("host" to "https://127.0.0.1:$port/", "user" to user, "password" to password, "group" to "staff", "pin" to pin)
        assertNull(host.call(channel, "connect", arguments))
        // The call itself replies null at once; the outcome arrives later on the status channel.
        waitFor { events.lastOrNull() == end }
    }

    private fun service() = host.services.values.single().get() as AxeOpenConnectVpnService

    private fun readDevice(size: Int): ByteArray {
        val buffer = ByteBuffer.allocate(size)
        // In non-blocking mode, a read with no data returns immediately, so waitFor can keep
        // settling; a -1 end-of-stream keeps it waiting, and the loop stops once the buffer is
        // full.
        TunDeviceShadow.device.configureBlocking(false)
        waitFor { TunDeviceShadow.device.read(buffer) >= 0 && !buffer.hasRemaining() }
        return buffer.array()
    }

    @Test
    fun connectBuildsTheTunFromTheGatewaysConfig() {
        connect("connected")
        // A successful connect reports exactly these four states, in this order.
        assertEquals(listOf("preparing", "authenticating", "connecting", "connected"), events)
        assertEquals(listOf("10.8.0.2/24"), TunDeviceShadow.addresses)
        assertEquals(listOf("10.8.0.1"), TunDeviceShadow.dnsServers)
        assertEquals(listOf("10.8.0.0/16"), TunDeviceShadow.routes)
        assertTrue(service().running && AxeOpenConnectVpnService.connected)
    }

    @Test
    fun refusedLoginIsDeniedFailuresAreErrors() {
        // A wrong user stops right after authenticating, with no connecting step, and the service
        // then stops itself.
        connect("denied", user = "bob")
        assertEquals(listOf("preparing", "authenticating", "denied"), events)
        waitFor { host.services.isEmpty() }
        connect("denied", password = "wrong")
        waitFor { host.services.isEmpty() }
        // An unparsable port in the host URL ends in error.
        connect("error", port = "notaport")
        // With the gateway's config switched off, login succeeds but the attempt fails after
        // connecting.
        gateway.config = false
        connect("error")
        assertEquals(listOf("preparing", "authenticating", "connecting", "error"), events)
        waitFor { host.services.isEmpty() }
        // Since the reset, no attempt in this test has reached the TUN builder.
        assertTrue(TunDeviceShadow.addresses.isEmpty())
    }

    @Test
    fun pinning() {
        // Pinning the digest of the whole certificate, rather than of the key, also connects.
        connect("connected", pin = pin(certificate.encoded))
        host.call(channel, "disconnect")
        waitFor { events.last() == "disconnected" }
        // A pin that matches nothing ends in error, and so does having no pin at all; connected
        // stays false in both cases.
        connect("error", pin = pin(byteArrayOf(1)))
        connect("error", pin = null)
        assertFalse(AxeOpenConnectVpnService.connected)
        // Another key's leaf followed by the pinned certificate is refused: the pin did not sign it.
        val leaf = CertificateFactory.getInstance("X.509").generateCertificate(javaClass.getResourceAsStream("/interceptor.pem"))
        // The trust manager takes the raw digest, so the Base64 pin is decoded first.
        val trust = CertificatePinTrustManager(Base64.getDecoder().decode(keyPin))
        assertThrows(CertificateException::class.java) { trust.checkServerTrusted(arrayOf(leaf as X509Certificate, certificate as X509Certificate), "EC") }
    }

    @Test
    fun packetsFlowBothWaysTheGatewayEndsTheLoop() {
        connect("connected")
        val packet = byteArrayOf(0x45, 0, 0, 20, 1, 2, 3, 4)
        // Writing to the device end puts the packet into the TUN, as an app on the device would.
        TunDeviceShadow.device.write(ByteBuffer.wrap(packet))
        // The gateway echoes the framed packet, which comes back to the TUN.
        assertArrayEquals(packet, readDevice(packet.size))
        assertEquals(listOf(0), gateway.received)
        gateway.send(3, ByteArray(0))
        waitFor { gateway.received.contains(4) }
        val service = service()
        // A disconnect from the gateway side ends the session: the status becomes disconnected,
        // running turns false, and the service stops itself.
        gateway.disconnect()
        waitFor { events.last() == "disconnected" }
        assertFalse(service.running)
        waitFor { host.services.isEmpty() }

        // A second session ends the same way when the gateway is closed outright instead of
        // sending a disconnect.
        connect("connected")
        gateway.close()
        waitFor { events.last() == "disconnected" }
    }

    @Test
    fun disconnectClosesTheSocketAndTheTun() {
        connect("connected")
        val service = service()
        // Both are captured before the disconnect, because the service clears tunInterface
        // afterwards.
        val socket = service.tunnelSocket!!
        val tun = service.tunInterface!!
        host.call(channel, "disconnect")
        waitFor { events.last() == "disconnected" }
        assertTrue(socket.isClosed)
        // An invalid descriptor shows that the TUN was actually closed, not just dropped.
        assertFalse(tun.fileDescriptor.valid())
        assertNull(service.tunInterface)
        assertFalse(service.running)
    }
}
