package app.core

/**
 * Writes log messages through a [logger] using a fixed [tag].
 */
interface TaggedLogger {
    /**
     * Shared implementations that log through the given [TaggedLogger]'s [logger] with its [tag].
     */
    object DefaultLogging {
        /**
         * Each helper forwards to the same-level method of taggedLogger.logger and passes
         * taggedLogger.tag, so callers never repeat the tag.
         */
        fun logVerbose(
            taggedLogger: TaggedLogger,
            msg: String,
            throwable: Throwable?,
        ) {
            taggedLogger.logger.verbose(taggedLogger.tag, msg, throwable)
        }

        fun logDebugMessage(
            taggedLogger: TaggedLogger,
            msg: String,
            throwable: Throwable?,
        ) {
            taggedLogger.logger.debug(taggedLogger.tag, msg, throwable)
        }

        fun logInfoMessage(
            taggedLogger: TaggedLogger,
            msg: String,
            throwable: Throwable?,
        ) {
            taggedLogger.logger.info(taggedLogger.tag, msg, throwable)
        }

        fun logWarnMessage(
            taggedLogger: TaggedLogger,
            msg: String,
            throwable: Throwable?,
        ) {
            taggedLogger.logger.warn(taggedLogger.tag, msg, throwable)
        }
    }

    /**
     * The logger used for output.
     */
    val logger: DownloaderLog
        get() = DownloaderLog.get()

    /**
     * The tag used for all downloader logs.
     */
    val tag: String
        get() = "BiliDownloader"

    /**
     * logger and tag are getters, so DownloaderLog.get() runs on every access unless an implementation
     * overrides them; the tag defaults to "BiliDownloader".
     */
    fun info(msg: String, throwable: Throwable? = null) = DefaultLogging.logInfoMessage(this, msg, throwable)

    fun warn(msg: String, throwable: Throwable? = null) = DefaultLogging.logWarnMessage(this, msg, throwable)

    fun debug(msg: String, throwable: Throwable? = null) = DefaultLogging.logDebugMessage(this, msg, throwable)
}
