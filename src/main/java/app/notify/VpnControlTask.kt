/*
 * One Runnable carries two jobs, chosen by the private mode. The shared fields change meaning with
 * the mode: generation is a session id or a timeout in milliseconds, input is a config string or
 * an AnalyticsHolder, and callback is the service or a TaskCompletionSource. Mode 1 reports its
 * outcome through that completion source. Mode 0 swaps the engine for one session.
 */
package app.notify

import android.net.VpnService
import analytics.AnalyticsHolder
import logging.DiagnosticsLog
import app.vpn.BitSetPlatform
import com.app.axevpnbh.AdaptiveVpnService
import com.axevpn.engine.libbox.Libbox
import com.google.android.gms.tasks.TaskCompletionSource

// Mode 0 rebuilds the adaptive engine for one session; mode 1 applies an analytics session timeout.
internal class VpnControlTask private constructor(
    private val mode: Int,
    private val generation: Long,
    private val input: Any?,
    private val callback: Any?
) : Runnable {
    constructor(generation: Long, config: String?, service: AdaptiveVpnService) :
        this(0, generation, config, service)

    constructor(
        request: AnalyticsHolder,
        durationMillis: Long,
        source: TaskCompletionSource<Any?>
    ) : this(1, durationMillis, request, source)

    override fun run() {
        if (mode == 1) {
            // Failures go to setException so that whoever waits on the source's task sees the
            // error and is not left hanging.
            try {
                (input as AnalyticsHolder).analytics.setSessionTimeoutDuration(generation)
                (callback as TaskCompletionSource<Any?>).setResult(null)
            } catch (error: Exception) {
                (callback as TaskCompletionSource<Any?>).setException(error)
            }
            return
        }
        val id = generation
        val config = input as String?
        val owner = callback as AdaptiveVpnService
        // The old tunnel is closed before the session check, so even a stale task tears the engine
        // down.
        AdaptiveVpnService.adaptiveTunnel?.close()
        AdaptiveVpnService.adaptiveTunnel = null
        // Only the newest session may go on to build a new engine.
        if (id != AdaptiveVpnService.sessionCounter.get()) return
        AdaptiveVpnService.statusJson = "[]"
        // This uses the same lock the diagnostics call holds while copying events, so it cannot
        // clear them in the middle of a read.
        synchronized(AdaptiveVpnService.lock) {
            AdaptiveVpnService.events.clear()
            AdaptiveVpnService.eventCache.clear()
        }
        try {
            // A non-null prepare result means VPN consent has not been granted.
            if (config.isNullOrEmpty() || VpnService.prepare(owner) != null) {
                error("VPN permission required")
            }
            AdaptiveVpnService.adaptiveTunnel = Libbox.newAxeAdaptive(config, BitSetPlatform(id, owner))
        } catch (exception: Exception) {
            DiagnosticsLog.log("android_engine_create", DiagnosticsLog.describe(exception))
            owner.markUnavailable(id)
        } catch (linkageError: LinkageError) {
            DiagnosticsLog.log("android_engine_create", "native_library_linkage_error")
            owner.markUnavailable(id)
        }
    }
}
