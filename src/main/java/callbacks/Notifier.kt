/*
 * Collects notifications to send and sends them together on flush.
 */
package callbacks

class Notifier {
    @JvmField val pending = ArrayList<Runnable>()

    companion object {
        /** Sends each collected notification in order and empties the list. */
        @JvmStatic
        fun flush(notifier: Notifier) {
            val batch = synchronized(notifier.pending) {
                ArrayList(notifier.pending).also { notifier.pending.clear() }
            }
            batch.forEach { it.run() }
        }
    }
}
