/*
 * A future that work completes by hand: h sets its value, i its error.
 */
package futures

import java.util.concurrent.CompletableFuture

class WorkFuture<V> : CompletableFuture<V>() {
    fun h(value: V): Boolean = complete(value)

    fun i(error: Throwable): Boolean = completeExceptionally(error)
}
