/*
 * Enqueues a continuation's requests on its manager when run, marks it enqueued and completes
 * its future with their ids.
 */
package workutils

import futures.WorkFuture
import workimpl.WorkContinuation

class WorkEnqueueCallback(private val continuation: WorkContinuation) : Runnable {
    @JvmField val future = WorkFuture<Any?>()

    override fun run() {
        continuation.manager.enqueued.addAll(continuation.requests)
        continuation.enqueued = true
        future.set(continuation.ids)
    }
}
