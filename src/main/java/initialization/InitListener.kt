/*
 * Told once how the shared initialization ended.
 */
package initialization

abstract class InitListener {
    abstract fun onInitialized()

    abstract fun onFailed(throwable: Throwable)
}
