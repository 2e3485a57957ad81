/*
 * Watches one activity while it is recreated. token is set (by a DeferredRunnable) once the
 * recreate has begun; if the old instance is then destroyed without having started again, it is
 * stopped by hand on pause, through ActivityThread, as the system would have.
 */
package recreation

import android.app.Activity
import android.app.Application
import android.os.Bundle

class LifecycleCheckCallbacks(activity: Activity) : Application.ActivityLifecycleCallbacks {
    @JvmField var token: Any? = null
    private var activity: Activity? = activity
    private val activityHash = activity.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) started = true
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started && activity.hashCode() == activityHash) {
            val token = token ?: return
            stopQueued = RecreateHelper.queueStop(token, activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
