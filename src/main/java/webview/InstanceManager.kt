/*
 * Tracks the instances shared with the Dart side by id. Cleanup side: every cleanupDelay ms
 * cleanupTask (DispatchRunnable kind 27) drops the released instances' references and tells the
 * Dart side through factory's PigeonHost; it stops once the manager is closed.
 */
package webview

import android.os.Handler
import android.os.Looper
import app.tasks.DispatchRunnable
import java.lang.ref.ReferenceQueue

class InstanceManager(@JvmField val factory: ApiHolder) {
    /** Holds the PigeonHost (b) the removeStrongReference messages go out through. */
    class ApiHolder(@JvmField val b: Any)

    @JvmField val refQueue = ReferenceQueue<Any>()
    @JvmField val refToId = HashMap<InstanceRef, Long>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val weakInstances = HashMap<Long, InstanceRef>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val cleanupTask: Runnable = DispatchRunnable(this, 27)
    @JvmField var cleanupDelay = 3000L
    @JvmField @Volatile var closed = false

    init {
        handler.postDelayed(cleanupTask, cleanupDelay)
    }
}
