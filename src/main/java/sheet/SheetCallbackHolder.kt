/*
 * Keeps a side sheet moving to a target state: dispatchState posts the settle step
 * (DispatchRunnable, else branch) once until it runs; the step advances the settle and re-dispatches
 * until it has settled, then sets the state.
 */
package sheet

import android.os.Handler
import android.os.Looper
import app.tasks.DispatchRunnable

class SheetCallbackHolder(@JvmField val sheet: Any) {
    @JvmField var state = 0
    @JvmField var pending = false
    private val handler = Handler(Looper.getMainLooper())

    fun dispatchState(state: Int) {
        this.state = state
        if (!pending) {
            handler.post(DispatchRunnable(this, -1))
            pending = true
        }
    }
}
