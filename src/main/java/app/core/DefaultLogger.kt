package app.core

import tv.danmaku.android.log.BLog

/**
 * LogFacade's delegate until the bundle manager is set: logs through BLog and, having no bundle
 * manager, fails every bundle request at once.
 */
class DefaultLogger : Logger2 {
    override fun isEnabled(): Boolean = false

    override fun log(tag: String, msg: String, tr: Throwable?) {
        BLog.i(tag, msg, tr)
    }

    override fun flush() {}

    override fun setConfig(key: String, config: BundleCallback) {
        config.onError(null)
    }

    override fun getConfig(key: String, default: BundleCallback): BundleCallback? = null
}
