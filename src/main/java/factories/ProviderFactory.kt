/*
 * Makes the object it provides on each call.
 */
package factories

interface ProviderFactory {
    fun get(): Any?
}
