/*
 * The event database: events, their metadata rows (deleted with their event) and the counts of
 * dropped events per log source and reason.
 */
package schema

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The file name defaults to events.db and the version to SCHEMA_VERSION; the tables below are made
 * only when that file is first created.
 */
class EventDatabaseHelper(context: Context, name: String = "events.db", version: Int = SCHEMA_VERSION) :
    SQLiteOpenHelper(context, name, null, version) {
    override fun onConfigure(db: SQLiteDatabase) {
        // SQLite leaves foreign keys off on each new connection; without this, ON DELETE CASCADE
        // would not fire and deleting an event would leave its event_metadata rows behind.
        db.setForeignKeyConstraintsEnabled(true)
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, extras TEXT, payload TEXT NOT NULL)")
        db.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)")
        // The key allows one row per source and reason: recordDroppedEvents inserts it at 0 only
        // once (INSERT OR IGNORE), then adds each count to it.
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason TEXT NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY (log_source, reason))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    companion object {
        const val SCHEMA_VERSION = 1
    }
}
