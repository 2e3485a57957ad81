/*
 * Runs when a job completes. Kind 4 ends a recomposer's shutdown: under its lock it keeps the
 * cause that stopped the effect job and moves the state to ShutDown.
 */
package callbacks

import androidx.compose.runtime.C0_2
import androidx.compose.runtime.H0

class CompletionCallback(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val value: Any?,
) : (Throwable?) -> Unit {
    override fun invoke(jobCause: Throwable?) {
        val recomposer = owner as H0
        synchronized(recomposer.b) {
            recomposer.d = value as Throwable?
            recomposer.t.j(C0_2.ShutDown)
        }
    }
}
