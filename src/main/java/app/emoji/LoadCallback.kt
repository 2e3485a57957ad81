/*
 * Passes a metadata load's outcome to the caller's callback, then shuts the loading executor down.
 */
package app.emoji

import com.bumptech.glide.c_2
import java.util.concurrent.ThreadPoolExecutor

class LoadCallback(@JvmField val callback: c_2, @JvmField val executor: ThreadPoolExecutor) {
    fun onLoaded(metadata: Any) {
        try {
            callback.R(metadata)
        } finally {
            executor.shutdown()
        }
    }

    fun onFailed(error: Throwable) {
        try {
            callback.Q(error)
        } finally {
            executor.shutdown()
        }
    }
}
