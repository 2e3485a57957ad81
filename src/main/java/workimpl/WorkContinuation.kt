/*
 * A chain of work requests on one manager: their ids, whether they are enqueued yet and the
 * future of their enqueue.
 */
package workimpl

import androidx.work.WorkRequest
import futures.WorkFuture

class WorkContinuation(@JvmField val manager: WorkManagerBase, @JvmField val requests: List<WorkRequest>) {
    @JvmField val ids: List<String> = requests.map { it.id.toString() }
    @JvmField var enqueued = false
    @JvmField var result: WorkFuture<Any?>? = null

    companion object {
        const val TAG = "WorkContinuationImpl"
    }
}
