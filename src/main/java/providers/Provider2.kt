/*
 * Provides a value each time get is called.
 */
package providers

fun interface Provider2 {
    fun get(): Any?
}
