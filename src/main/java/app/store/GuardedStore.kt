/*
 * Runs work against the event store inside one database transaction.
 */
package app.store

import store.EventStore

class GuardedStore(@JvmField val store: EventStore) {
    fun runGuarded(action: Runnable) {
        val database = store.getDatabase()
        database.beginTransaction()
        try {
            action.run()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
