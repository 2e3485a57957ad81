/*
 * Stored events on SQLite (schema.EventDatabaseHelper): loads them per context, counts dropped
 * ones, and runs database work in a transaction.
 */
package store

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import app.transport.EventInternal
import app.transport.TransportContext
import priority.Priority
import logging.DropReason
import schema.EventDatabaseHelper
import sync.GuardedAction
import transport.EventContext

class EventStore(private val helper: EventDatabaseHelper, @JvmField val config: Config) {
    /** loadBatchSize: the most events one batch holds. */
    class Config(@JvmField val loadBatchSize: Int)

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Runs the function with the open database in one transaction and returns its result. */
    fun inTransaction(function: DatabaseFunction): Any? = transaction { function.apply(it) }

    /** Runs the action in one transaction, so it applies whole or not at all. */
    fun runGuarded(action: GuardedAction): Any? = transaction { action.execute() }

    private fun transaction(work: (SQLiteDatabase) -> Any?): Any? {
        val db = getDatabase()
        db.beginTransaction()
        try {
            return work(db).also { db.setTransactionSuccessful() }
        } finally {
            db.endTransaction()
        }
    }

    /** Up to limit events for the context (backend, priority and extras), oldest first. */
    fun loadEvents(database: SQLiteDatabase, context: EventContext, limit: Int): MutableList<StoredEvent> {
        val extras = context.extras
        val selection = "backend_name = ? AND priority = ? AND " + if (extras == null) "extras IS NULL" else "extras = ?"
        val args = listOfNotNull(context.backendName, context.priority.ordinal.toString(), extras).toTypedArray()
        val events = ArrayList<StoredEvent>()
        database.query("events", arrayOf("_id", "payload"), selection, args, null, null, "_id", limit.toString()).use {
            while (it.moveToNext()) events.add(StoredEvent(it.getLong(0), context, Event(it.getString(1))))
        }
        return events
    }

    /** Stores the event (default priority, no extras) and its metadata rows; answers the new event's id. */
    fun persist(context: TransportContext, event: EventInternal): Long {
        val database = getDatabase()
        val id = database.insert("events", null, ContentValues().apply {
            put("backend_name", context.backendName)
            put("priority", Priority.DEFAULT.ordinal)
            put("payload", String(event.payload))
        })
        for ((name, value) in event.metadata) {
            database.insert("event_metadata", null, ContentValues().apply {
                put("event_id", id)
                put("name", name)
                put("value", value)
            })
        }
        return id
    }

    /** Adds count to the events dropped from logSource for reason. */
    fun recordDroppedEvents(count: Long, reason: DropReason, logSource: String) {
        val db = getDatabase()
        db.execSQL("INSERT OR IGNORE INTO log_event_dropped VALUES (?, ?, 0)", arrayOf<Any>(logSource, reason.name))
        db.execSQL(
            "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
            arrayOf<Any>(count, logSource, reason.name)
        )
    }

    companion object {
        /** The ids as an SQL list of whole numbers, e.g. (4,9,12); an id that is not a number throws ClassCastException. */
        @JvmStatic
        fun toIdList(ids: Iterable<*>): String = ids.joinToString(",", "(", ")") { (it as Number).toLong().toString() }
    }
}
