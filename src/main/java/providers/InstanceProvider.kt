/*
 * Hands out an instance, such as the application context, when asked.
 */
package providers

fun interface InstanceProvider {
    fun get(): Any?
}
