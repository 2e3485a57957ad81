/*
 * Records the app's own diagnostic events in AdaptiveVpnService.events, under the lock that the
 * diagnostics call holds while copying them. eventCache keeps each event and detail once.
 */
package logging

import com.app.axevpnbh.AdaptiveVpnService
import org.json.JSONObject

object DiagnosticsLog {
    @JvmStatic
    fun log(event: String, detail: String) {
        synchronized(AdaptiveVpnService.lock) {
            if (AdaptiveVpnService.eventCache.add("$event:$detail")) {
                AdaptiveVpnService.events.add(
                    JSONObject().put("source", "android").put("event", event).put("detail", detail)
                )
            }
        }
    }

    /** The error's class and message, e.g. "IllegalStateException: VPN permission required". */
    @JvmStatic
    fun describe(error: Throwable): String =
        error.javaClass.simpleName + (error.message?.let { ": $it" } ?: "")
}
