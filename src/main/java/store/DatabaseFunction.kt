/*
 * Work on the open event database; EventStore.inTransaction hands the database in.
 */
package store

fun interface DatabaseFunction {
    fun apply(input: Any?): Any?
}
