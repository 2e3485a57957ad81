/*
 * A work manager: keeps the work requests enqueued on it, which it enqueues through callbacks run
 * one at a time on its scheduler thread.
 */
package workimpl

import androidx.work.WorkRequest
import androidx.work.WorkManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

open class WorkManagerBase : WorkManager() {
    @JvmField val enqueued = CopyOnWriteArrayList<WorkRequest>()
    @JvmField val scheduler = Scheduler()

    class Scheduler {
        private val thread =
            Executors.newSingleThreadExecutor { task -> Thread(task, "work-scheduler").apply { isDaemon = true } }

        fun addCallback(callback: Runnable) = thread.execute(callback)
    }
}
