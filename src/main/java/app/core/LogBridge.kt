package app.core

/**
 * Holds the LogDelegate that the shared pieces log through, once the app has set it.
 */
object LogBridge {
    @Volatile
    var delegate: LogDelegate? = null
        private set

    @JvmStatic
    fun setDelegate(delegate: LogDelegate) {
        this.delegate = delegate
    }
}
