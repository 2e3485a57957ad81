/*
 * The shared initialization: configure starts it, finish records how it ended and tells every
 * listener; a listener registered after the end is told at once.
 */
package initialization

object InitRegistry {
    private var configured = false
    private var done = false
    private var failure: Throwable? = null
    private val listeners = ArrayList<InitListener>()

    @JvmStatic
    @Synchronized
    fun isConfigured(): Boolean = configured

    @JvmStatic
    @Synchronized
    fun isLoaded(): Boolean = done && failure == null

    @JvmStatic
    @Synchronized
    fun configure() {
        configured = true
        done = false
        failure = null
        listeners.clear()
    }

    @JvmStatic
    fun register(listener: InitListener) {
        synchronized(this) {
            if (!done) {
                listeners.add(listener)
                return
            }
        }
        tell(listener, failure)
    }

    @JvmStatic
    fun finish(error: Throwable?) {
        val told = synchronized(this) {
            done = true
            failure = error
            listeners.toList().also { listeners.clear() }
        }
        told.forEach { tell(it, error) }
    }

    private fun tell(listener: InitListener, error: Throwable?) {
        if (error == null) listener.onInitialized() else listener.onFailed(error)
    }
}
