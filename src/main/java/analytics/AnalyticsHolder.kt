/*
 * Holds the analytics instance that plugin calls act on, and hands finished analytics tasks to
 * their callbacks.
 */
package analytics

import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsHolder(@JvmField val analytics: FirebaseAnalytics) {
    companion object {
        /** The task's value, or its error. */
        @JvmStatic
        fun deliverResult(task: Task<*>, callback: AnalyticsCallback) =
            callback.onResult(if (task.isSuccessful) Result.success(task.result) else Result.failure(task.exception!!))

        /** Unit for a task that only completes, or its error. */
        @JvmStatic
        fun deliverCompletion(task: Task<*>, callback: AnalyticsCallback) =
            callback.onResult(if (task.isSuccessful) Result.success(Unit) else Result.failure(task.exception!!))
    }
}
