/*
 * Runs queued tasks one at a time on an executor: DispatchRunnable kind 3 takes one task a run
 * while holding the running flag and queues the next run while tasks remain.
 */
package serial

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class SerialTaskQueue(@JvmField val executor: Executor) {
    @JvmField val queue = ConcurrentLinkedQueue<Runnable>()
    @JvmField val running = AtomicBoolean(false)
}
