/*
 * Wraps a DispatchRunnable job (target and kind) to run later, e.g. on another thread.
 */
package wrappers

import app.tasks.DispatchRunnable

class TaskWrapper(@JvmField val target: Any, @JvmField val kind: Int) : Runnable {
    override fun run() {
        DispatchRunnable(target, kind).run()
    }
}
