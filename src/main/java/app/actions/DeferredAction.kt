/*
 * Work deferred until the scheduler's guard is held. Kind 2 stores an event for its context in
 * the scheduler's event store.
 */
package app.actions

import app.scheduling.EventScheduler
import app.transport.EventInternal
import app.transport.TransportContext

class DeferredAction(
    @JvmField val scheduler: EventScheduler,
    @JvmField val kind: Int,
    @JvmField val context: Any?,
    @JvmField val event: Any?,
) : Runnable {
    override fun run() {
        if (kind == 2) scheduler.eventStore.persist(context as TransportContext, event as EventInternal)
    }
}
