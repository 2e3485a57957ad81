/*
 * The default task dispatcher: a pool of daemon threads, one per core, that runs tasks in order
 * of arrival.
 */
package pool

import tasks.TaskDispatcher
import java.util.concurrent.Executors

class SchedulerPool : TaskDispatcher() {
    private val threads =
        Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors().coerceAtLeast(2)) { task ->
            Thread(task, "scheduler-pool").apply { isDaemon = true }
        }

    override fun execute(command: Runnable) = threads.execute(command)
}
