/*
 * Forwards logging and bundle-config calls to a swappable Logger2 delegate, starting with
 * DefaultLogger; setDelegate affects all later calls, and click passes through to setConfig.
 */
package app.core

object LogFacade {

    private var delegate: Logger2 = DefaultLogger()

    fun setDelegate(delegate: Logger2) {
        this.delegate = delegate
    }

    fun click(bundleName: String, callback: BundleCallback) {
        delegate.setConfig(bundleName, callback)
    }

    fun isEnabled(): Boolean = delegate.isEnabled()

    fun log(tag: String, message: String, e: Throwable? = null) {
        delegate.log(tag, message, e)
    }

    fun flush() {
        delegate.flush()
    }

    fun getConfig(bundleName: String, callback: BundleCallback): BundleCallback? = delegate.getConfig(bundleName, callback)
}
