/*
 * The disposer CapturingLambda returns. Kind 0 (holder, key, entry) saves the entry's state under
 * its key and frees the key; kind 3 (lifecycle owner, observer, holder) removes the observer.
 */
package lambdas

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ErrorEventSink(
    @JvmField val owner: Any?,
    @JvmField val kind: Int,
    @JvmField val arg1: Any?,
    @JvmField val arg2: Any?,
) {
    fun dispose() {
        if (kind == 0) {
            val holder = owner as KeyedStateHolder
            holder.savedStates[arg1] = (arg2 as RegistryEntry).state
            holder.entries.remove(arg1)
        } else {
            (owner as LifecycleOwner).lifecycle.removeObserver(arg1 as LifecycleObserver)
        }
    }
}
