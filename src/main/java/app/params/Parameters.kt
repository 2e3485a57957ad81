/*
 * Scheduling parameters that come with an event (none are read yet).
 */
package app.params

class Parameters
