/*
 * A tracked piece of state that a lifecycle observer reports on.
 */
package tracking

class TrackedState
