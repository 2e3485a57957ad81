/*
 * A future that work completes by hand: set sets its value, setException its error.
 */
package futures

import java.util.concurrent.CompletableFuture

class WorkFuture<V> : CompletableFuture<V>() {
    fun set(value: V): Boolean = complete(value)

    fun setException(error: Throwable): Boolean = completeExceptionally(error)
}
