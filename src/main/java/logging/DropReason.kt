/*
 * Why events were dropped before upload; EventStore.recordDroppedEvents counts them by name.
 */
package logging

enum class DropReason { INVALID_PAYLOD }
