/*
 * The OpenConnect VPN service. Each start command runs the login and tunnel setup
 * (VpnAuthRunnable) on a background thread; a DISCONNECT command tears the tunnel down. Once up,
 * packets move both ways: CSTP frames from the gateway socket go to the TUN (TaskRunner kind 6)
 * and packets read from the TUN go out to the socket framed.
 */
package com.axevpn.flutter.openconnect

import android.content.Intent
import android.net.VpnService
import android.os.ParcelFileDescriptor
import app.tasks.TaskRunner
import openconnect.CertificatePinTrustManager
import openconnect.OpenConnectPlugin
import openconnect.VpnAuthRunnable
import tunnel.VpnConfig
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.FileInputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.Base64
import javax.net.SocketFactory
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket

class AxeOpenConnectVpnService : VpnService() {
    companion object {
        const val DISCONNECT = "com.axevpn.flutter.openconnect.DISCONNECT"

        /** The four bytes that open every CSTP frame. */
        @JvmField val STF_SYNC = byteArrayOf('S'.code.toByte(), 'T'.code.toByte(), 'F'.code.toByte(), 1)

        @JvmField @Volatile var connected = false

        /** TLS sockets that trust a chain whose key or certificate hashes to the pin (Base64 of a SHA-256); no pin: the platform's trust. */
        @JvmStatic
        fun createSocketFactory(pin: String?): SocketFactory {
            val digest = if (pin.isNullOrEmpty()) null else Base64.getDecoder().decode(pin)
            val context = SSLContext.getInstance("TLS")
            context.init(null, arrayOf(CertificatePinTrustManager(digest)), null)
            return context.socketFactory
        }

        private fun readLine(input: InputStream): String? {
            val bytes = ByteArrayOutputStream()
            var c = input.read()
            if (c < 0) return null
            while (c >= 0 && c != '\n'.code) {
                if (c != '\r'.code) bytes.write(c)
                c = input.read()
            }
            return bytes.toString("UTF-8")
        }

        /** Reads an HTTP reply's head; its status line, then each header as (lower-case name, value). */
        private fun readHead(input: InputStream): Pair<String, List<Pair<String, String>>> {
            val status = readLine(input) ?: ""
            val headers = ArrayList<Pair<String, String>>()
            while (true) {
                val line = readLine(input)
                if (line.isNullOrEmpty()) break
                val colon = line.indexOf(':')
                if (colon > 0) headers.add(line.substring(0, colon).trim().lowercase() to line.substring(colon + 1).trim())
            }
            return status to headers
        }

        /** The reply's Set-Cookie pairs joined as "a=1; b=2", or null when it sets none. */
        @JvmStatic
        fun readCookies(input: InputStream): String? {
            val cookies = readHead(input).second.filter { it.first == "set-cookie" }
                .map { it.second.substringBefore(';').trim() }
            return if (cookies.isEmpty()) null else cookies.joinToString("; ")
        }

        /** The CONNECT reply's X-CSTP headers; null unless it is a 200 with an address. Reads no further than the head. */
        @JvmStatic
        fun readTunnelConfig(input: InputStream): VpnConfig? {
            val (status, headers) = readHead(input)
            if (status.split(' ').getOrNull(1) != "200") return null
            val config = VpnConfig()
            for ((name, value) in headers) {
                when (name) {
                    "x-cstp-address" -> config.address = value
                    "x-cstp-netmask" -> config.prefix = prefixOf(value)
                    "x-cstp-mtu" -> config.mtu = value.toIntOrNull() ?: 0
                    "x-cstp-dns" -> config.dnsServers.add(value)
                    "x-cstp-split-include" -> config.routes.add(
                        value.substringBefore('/') + "/" + prefixOf(value.substringAfter('/', "255.255.255.255")),
                    )
                }
            }
            return if (config.address.isNullOrEmpty()) null else config
        }

        private fun prefixOf(netmask: String): Int =
            if (netmask.contains('.')) netmask.split('.').sumOf { Integer.bitCount(it.toInt() and 0xff) } else netmask.toInt()

        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            try {
                closeable?.close()
            } catch (e: Exception) {
            }
        }
    }

    @JvmField @Volatile var tunInterface: ParcelFileDescriptor? = null
    @JvmField @Volatile var tunnelSocket: SSLSocket? = null
    @JvmField @Volatile var running = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == DISCONNECT) {
            tearDown()
            stopSelf()
            return START_NOT_STICKY
        }
        val runnable = VpnAuthRunnable(
            this,
            intent?.getStringExtra("host") ?: "",
            null,
            intent?.getStringExtra("user") ?: "",
            intent?.getStringExtra("password") ?: "",
            intent?.getStringExtra("group"),
            intent?.getStringExtra("pin"),
        )
        Thread(runnable, "openconnect").start()
        return START_NOT_STICKY
    }

    fun updateStatus(status: String) = OpenConnectPlugin.updateStatus(status)

    /** The TUN for the gateway's settings; userIp, when given, takes the place of the assigned address. */
    fun buildTunInterface(config: VpnConfig, userIp: String?): ParcelFileDescriptor? {
        val builder = Builder().setSession("OpenConnect").addAddress(userIp ?: config.address, config.prefix)
        if (config.mtu > 0) builder.setMtu(config.mtu)
        config.dnsServers.forEach { builder.addDnsServer(it) }
        if (config.routes.isEmpty()) builder.addRoute("0.0.0.0", 0)
        config.routes.forEach { builder.addRoute(it.substringBefore('/'), it.substringAfter('/').toInt()) }
        return builder.establish()
    }

    /**
     * Carries packets until the tunnel ends: TUN to socket on its own thread, each packet in one
     * data frame; socket to TUN on this thread (TaskRunner kind 6).
     */
    fun forwardPackets(input: InputStream, output: OutputStream, mtu: Int) {
        val tun = FileInputStream(tunInterface!!.fileDescriptor)
        val outgoing = Thread({
            val packet = ByteArray(mtu)
            try {
                while (running) {
                    val length = tun.read(packet)
                    if (length < 0) break
                    if (length == 0) continue
                    synchronized(output) {
                        output.write(STF_SYNC)
                        output.write(byteArrayOf((length shr 8).toByte(), length.toByte(), 0, 0))
                        output.write(packet, 0, length)
                        output.flush()
                    }
                }
            } catch (e: Exception) {
                // the TUN or the socket closed
            }
        }, "openconnect-tun")
        outgoing.isDaemon = true
        outgoing.start()
        TaskRunner(this, 6, input, output).run()
    }

    /**
     * Closes the tunnel socket and the TUN; the Dart side hears "disconnected" when a tunnel was up.
     * A disconnect and the forwarding thread's end may both call it: one finishes before the other starts.
     */
    @Synchronized
    fun tearDown() {
        running = false
        closeQuietly(tunnelSocket)
        tunnelSocket = null
        closeQuietly(tunInterface)
        tunInterface = null
        if (connected) {
            connected = false
            updateStatus("disconnected")
        }
    }
}
