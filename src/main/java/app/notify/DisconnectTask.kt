/*
 * Runs a guarded teardown. It does nothing for a stale generation or when no engine exists, and it
 * keeps an "unavailable" state instead of overwriting it with "disconnected".
 */
package app.notify

import com.app.axevpnbh.AdaptiveVpnService

// Tears the engine down only when this task still belongs to the current session.
internal class DisconnectTask(private val generation: Long) : Runnable {
    override fun run() {
        if (generation != AdaptiveVpnService.sessionCounter.get() || AdaptiveVpnService.adaptiveTunnel == null) return
        AdaptiveVpnService.adaptiveTunnel?.close()
        AdaptiveVpnService.adaptiveTunnel = null
        if (AdaptiveVpnService.connectionState != "unavailable") AdaptiveVpnService.connectionState = "disconnected"
    }
}
