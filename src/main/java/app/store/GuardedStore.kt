/*
 * Runs work against the event store inside one database transaction.
 */
package app.store

import store.EventStore

class GuardedStore(@JvmField val store: EventStore) {
    fun runGuarded(action: Runnable) {
        store.runGuarded { action.run() }
    }
}
