/*
 * Upload side of the event store. The store is also the guard its cleanup actions run under
 * (EventStore.runGuarded), so eventStore and storeGuard are the same store.
 */
package upload

import store.EventStore

class Uploader(@JvmField val eventStore: EventStore) {
    @JvmField val storeGuard: EventStore = eventStore
}
