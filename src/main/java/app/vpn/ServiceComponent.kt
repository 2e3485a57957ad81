/*
 * The parts around the measurement service hub: a component that runs on its worker, the
 * forwarder its log calls come through, the task that logs an event on the worker, and the
 * client-side analytics that keeps the events it is given.
 */
package app.vpn

import android.os.Bundle
import app.webview.compat.TypedWrapper
import java.util.concurrent.CopyOnWriteArrayList

open class ServiceComponent(@JvmField val service: ServiceHub?) {
    fun workerThread(): ServiceHub.Worker = checkNotNull(service) { "Component not created" }.worker
}

/** owner is the ServiceHub whose log gets the forwarded lines. */
class LogForwarder(@JvmField val owner: Any?)

/** Runs on the worker: adds the event to the service the wrapper's component belongs to. */
class LogEventTask(
    private val wrapper: TypedWrapper,
    private val source: String?,
    private val origin: String?,
    private val params: Bundle?,
) : Runnable {
    override fun run() {
        val service = (wrapper.delegate as ServiceComponent).service!!
        service.worker.checkOnThread()
        if (!service.isBlocked()) service.events.add(Triple(source, origin, params))
    }
}

class ClientAnalytics {
    /** Each logged event as (origin, name, params). */
    val events = CopyOnWriteArrayList<Triple<String, String, Bundle?>>()

    fun logEvent(origin: String, name: String, params: Bundle?) {
        events.add(Triple(origin, name, params))
    }
}
