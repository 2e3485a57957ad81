/*
 * A value computed on first read, by the given initializer, and kept.
 */
package runtime

class LazyValue<T>(initializer: () -> T) : Lazy<T> {
    private var initializer: (() -> T)? = initializer
    private var computed: Any? = null

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            initializer?.let {
                computed = it()
                initializer = null
            }
            return computed as T
        }

    override fun isInitialized(): Boolean = initializer == null
}
