/*
 * The event store on SQLite: an events table and an event_metadata table keyed by event_id.
 */
package store

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.transport.EventInternal
import app.transport.TransportContext

class EventStore(context: Context) {
    private val helper = object : SQLiteOpenHelper(context, "events.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, payload BLOB NOT NULL)")
            db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL, name TEXT NOT NULL, value TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    fun getDatabase(): SQLiteDatabase = helper.writableDatabase

    /** Stores the event and its metadata rows; answers the new event's id. */
    fun persist(context: TransportContext, event: EventInternal): Long {
        val database = getDatabase()
        val id = database.insert("events", null, ContentValues().apply {
            put("backend_name", context.backendName)
            put("payload", event.payload)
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
}
