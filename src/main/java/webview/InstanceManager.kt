/*
 * The native objects the webview pigeon API shares with the Dart side, each under an identifier;
 * objects made on this side get identifiers from 65536 up. Cleanup side: every cleanupDelay ms
 * cleanupTask (DispatchRunnable kind 27) drops the released instances' references and tells the
 * Dart side through factory's PigeonHost; it stops once the manager is closed.
 */
package webview

import android.os.Handler
import android.os.Looper
import app.tasks.DispatchRunnable
import java.lang.ref.ReferenceQueue

class InstanceManager(@JvmField val factory: ApiHolder) {
    /** Holds the PigeonHost the removeStrongReference messages go out through. */
    class ApiHolder(@JvmField val pigeonHost: Any)

    @JvmField val refQueue = ReferenceQueue<Any>()
    @JvmField val refToId = HashMap<InstanceRef, Long>()
    @JvmField val strongInstances = HashMap<Long, Any>()
    @JvmField val weakInstances = HashMap<Long, InstanceRef>()
    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val cleanupTask: Runnable = DispatchRunnable(this, 27)
    @JvmField var cleanupDelay = 3000L
    @JvmField @Volatile var closed = false
    private var nextIdentifier = 65536L

    init {
        handler.postDelayed(cleanupTask, cleanupDelay)
    }

    @Synchronized
    fun containsInstance(instance: Any?): Boolean = getIdentifierForStrongReference(instance) != null

    @Synchronized
    fun getIdentifierForStrongReference(instance: Any?): Long? =
        if (instance == null) null else weakInstances.entries.firstOrNull { it.value.get() === instance }?.key

    @Synchronized
    fun addHostCreatedInstance(instance: Any): Long {
        val id = nextIdentifier++
        val ref = InstanceRef(instance, refQueue)
        weakInstances[id] = ref
        refToId[ref] = id
        strongInstances[id] = instance
        return id
    }
}
