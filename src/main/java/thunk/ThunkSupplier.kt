/*
 * A deferred computation: invoke gives its value.
 */
package thunk

fun interface ThunkSupplier {
    fun invoke(): Any?
}
