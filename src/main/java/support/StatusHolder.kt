/*
 * Holds the load status of the shared initialization as a state; loadStatus gives a true state
 * once loaded, else a false state that a FontStateCallback turns true when loading ends.
 */
package support

import androidx.compose.runtime.a1_2
import androidx.compose.runtime.k1_2
import app.text.BooleanState
import app.text.FontStateCallback
import initialization.InitRegistry

class StatusHolder(@JvmField val kind: Int) {
    @JvmField var status: k1_2? = null

    fun loadStatus(): k1_2 {
        if (InitRegistry.isLoaded()) return BooleanState(true)
        val state = a1_2(false)
        InitRegistry.register(FontStateCallback(state, this))
        return state
    }
}
