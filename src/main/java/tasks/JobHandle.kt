/*
 * A handle on a running job; releasing it cancels the job with the given cause.
 */
package tasks

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

class JobHandle(@JvmField val job: Job) {
    fun release(cause: CancellationException?) {
        job.cancel(cause)
    }
}
