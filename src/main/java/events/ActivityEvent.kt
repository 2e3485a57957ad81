/*
 * An event an activity reacts to.
 */
package events

class ActivityEvent
