/*
 * Schedules events: looks up the context's backend in backendRegistry and stores the decorated
 * event in the event store under the guard (TaskRunner kind 4 does the work).
 */
package app.scheduling

import app.store.GuardedStore
import store.EventStore
import java.util.logging.Logger

class EventScheduler(
    @JvmField val backendRegistry: Map<String, Any>,
    @JvmField val eventStore: EventStore,
    @JvmField val guard: GuardedStore,
) {
    companion object {
        @JvmField val LOGGER: Logger = Logger.getLogger("EventScheduler")
    }
}
