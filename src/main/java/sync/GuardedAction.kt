/*
 * An action run for its side effects under the event store's guard (EventStore.runGuarded).
 */
package sync

fun interface GuardedAction {
    fun execute(): Any?
}
