/*
 * Plays one of four roles picked by its constructor and recorded in kind: a chain of 64-bit chunks
 * forming a growable bit list, a tunnel platform for AdaptiveVpnService, a failure listener
 * feeding a StateHolder, or a holder of a ConnectionRef. Each method casts owner to the type its
 * role needs, so a method from another role throws ClassCastException. In the bit list owner is
 * the next chunk, and position i lives in chunk i / 64.
 */
package app.vpn

import android.app.NotificationManager
import com.app.axevpnbh.AdaptiveVpnService
import com.axevpn.engine.libbox.AxeAdaptivePlatform
import com.axevpn.engine.libbox.TunOptions
import com.google.android.gms.common.internal.z_2
import com.google.android.gms.tasks.OnFailureListener
import connection.ConnectionRef
import logging.DiagnosticsLog
import state.StateHolder
import java.util.concurrent.atomic.AtomicLong

class BitSetPlatform : OnFailureListener, AxeAdaptivePlatform {
    val kind: Int
    /**
     * Chunk contents for kind 2, the session number for kind 3, and the value copied out by
     * onFailure for kind 0.
     */
    var bits = 0L
    var owner: Any? = null

    constructor(holder: StateHolder, bits: Long) { kind = 0; owner = holder; this.bits = bits }

    constructor(connection: ConnectionRef) {
        kind = 1
        z_2.i(connection)
        this.owner = connection
    }

    constructor(bits: Long, service: AdaptiveVpnService) { kind = 3; this.bits = bits; this.owner = service }

    constructor() {
        kind = 2
        bits = 0L
    }

    fun clearBit(index: Int) {
        // Indexes past this chunk go down the chain, e.g. 70 clears bit 6 of the second chunk; a
        // missing chunk is not created.
        if (index >= 64) {
            (owner as BitSetPlatform?)?.clearBit(index - 64)
            return
        }
        bits = bits and (1L shl index).inv()
    }

    override fun axeStatus(state: String) {
        // Reports from an older session are dropped so they cannot overwrite the current state or
        // notification.
        if (bits != AdaptiveVpnService.sessionCounter.get()) return
        AdaptiveVpnService.connectionState = state
        when (state) {
            "connected", "reconnecting" -> {
                val service = owner as AdaptiveVpnService
                service.getSystemService(NotificationManager::class.java)
                    .notify(4102, service.buildNotification(if (state == "connected") "Connected" else "Switching route"))
            }
            "unavailable" -> (owner as AdaptiveVpnService).markUnavailable(bits)
        }
    }

    /**
     * Counts set bits below index, e.g. bits 0b1011 with index 3 masks to 0b011 and gives 2; from
     * 64 up it adds this whole chunk to the next chunk's count.
     */
    fun bitCountBelow(index: Int): Int {
        val child = owner as BitSetPlatform? ?: return if (index >= 64) {
            java.lang.Long.bitCount(bits)
        } else {
            java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
        }
        return if (index < 64) {
            java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
        } else {
            child.bitCountBelow(index - 64) + java.lang.Long.bitCount(bits)
        }
    }

    // Allocates the next 64-bit chunk if it doesn't exist yet.
    fun ensureChunk() { if ((owner as BitSetPlatform?) == null) owner = BitSetPlatform() }

    override fun closeAxeTun() {
        val service = owner as AdaptiveVpnService
        service.tunInterface?.close()
        // Cleared so a repeated close does nothing.
        service.tunInterface = null
    }

    fun isBitSet(index: Int): Boolean {
        if (index >= 64) {
            ensureChunk()
            return (owner as BitSetPlatform).isBitSet(index - 64)
        }
        return (bits and (1L shl index)) != 0L
    }

    fun insertBit(index: Int, bit: Boolean) {
        if (index >= 64) {
            ensureChunk()
            (owner as BitSetPlatform).insertBit(index - 64, bit)
            return
        }
        // The shift pushes bit 63 out, so it is saved to carry into bit 0 of the next chunk.
        val last = (bits and Long.MIN_VALUE) != 0L
        val mask = (1L shl index) - 1L
        // Keeps bits below index and moves the rest up one, e.g. 0b1011 at index 2 becomes 0b10011
        // before bit 2 is written.
        bits = (bits and mask) or ((bits and mask.inv()) shl 1)
        if (bit) setBit(index) else clearBit(index)
        // The carry also runs when a next chunk exists and last is false, because every later
        // chunk must shift up too.
        if (last || (owner as BitSetPlatform?) != null) {
            ensureChunk()
            (owner as BitSetPlatform).insertBit(0, last)
        }
    }

    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            ensureChunk()
            return (owner as BitSetPlatform).removeBit(index - 64)
        }
        val current = (bits and (1L shl index)) != 0L
        val mask = (1L shl index) - 1L
        bits = bits and (1L shl index).inv()
        // With bit index cleared, rotating the upper part right moves each higher bit down one and
        // leaves bit 63 zero; it is then refilled from the next chunk's bit 0, which that chunk
        // removes in turn.
        bits = bits and mask or java.lang.Long.rotateRight(bits and mask.inv(), 1)
        (owner as BitSetPlatform?)?.let {
            if (it.isBitSet(0)) setBit(63)
            it.removeBit(0)
        }
        return current
    }

    fun clearAll() {
        bits = 0L
        (owner as BitSetPlatform?)?.clearAll()
    }

    fun setBit(index: Int) {
        if (index >= 64) {
            ensureChunk()
            (owner as BitSetPlatform).setBit(index - 64)
            return
        }
        bits = bits or (1L shl index)
    }

    override fun onFailure(error: Exception) {
        ((owner as StateHolder).lastBits as AtomicLong).set(bits)
    }

    override fun openAxeTun(options: TunOptions): Int {
        val service = owner as AdaptiveVpnService
        // Names the last step reached, so the log and wrapped exception show where setup stopped.
        var phase = "builder"
        return try {
            // A stale session fails here and is reported under the builder phase.
            check(bits == AdaptiveVpnService.sessionCounter.get())
            val builder = service.Builder()
                .setSession("Axe VPN")
                .setMtu(options.getMTU())
                .setBlocking(true)
            phase = "ipv4_address"
            options.getInet4Address().run { while (hasNext()) { next().also { builder.addAddress(it.address(), it.prefix()) } } }
            phase = "ipv6_address"
            options.getInet6Address().run { while (hasNext()) { next().also { builder.addAddress(it.address(), it.prefix()) } } }
            phase = "dns"
            options.getDNSServerAddress().run { while (hasNext()) builder.addDnsServer(next()) }
            phase = "routes"
            // Default routes for both address families send all traffic into the tunnel.
            builder.addRoute("0.0.0.0", 0)
            builder.addRoute("::", 0)
            phase = "establish"
            val descriptor = builder.establish() ?: error("VPN interface not established")
            service.tunInterface = descriptor
            phase = "descriptor"
            // The raw descriptor number goes to the engine while tunInterface keeps the object
            // that closeAxeTun closes.
            descriptor.fd
        } catch (error: Exception) {
            val code = DiagnosticsLog.describe(error)
            DiagnosticsLog.log("android_tun_$phase", code)
            throw IllegalStateException("AXE_ANDROID_TUN phase=$phase code=$code", error)
        }
    }

    override fun protectAxeSocket(fd: Int): Boolean {
        val protected = (owner as AdaptiveVpnService).protect(fd)
        if (!protected) {
            DiagnosticsLog.log("android_socket_protect", "android_socket_protect_failed")
        }
        return protected
    }

    /**
     * The next chunk prints first with xx between, so higher positions sit on the left; leading
     * zeros are dropped.
     */
    override fun toString(): String = when (kind) {
        2 -> ((owner as BitSetPlatform?)?.let { "${it}xx${java.lang.Long.toBinaryString(bits)}" }
            ?: java.lang.Long.toBinaryString(bits))
        else -> super.toString()
    }
}
