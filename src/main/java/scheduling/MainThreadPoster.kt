/*
 * Posts tasks to the main thread's looper.
 */
package scheduling

import android.os.Handler
import android.os.Looper

class MainThreadPoster {
    private val handler = Handler(Looper.getMainLooper())

    fun post(task: Runnable) {
        handler.post(task)
    }
}
