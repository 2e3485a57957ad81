/*
 * The two posted steps around a recreate: kind 0 hands the activity token to the callbacks, kind 1
 * unregisters the callbacks from the application.
 */
package recreation

import android.app.Application

class DeferredRunnable(private val kind: Int, private val first: Any, private val second: Any?) : Runnable {
    constructor(callbacks: LifecycleCheckCallbacks, token: Any) : this(0, callbacks, token)

    override fun run() {
        if (kind == 0) {
            (first as LifecycleCheckCallbacks).token = second
        } else {
            (first as Application).unregisterActivityLifecycleCallbacks(second as LifecycleCheckCallbacks)
        }
    }
}
