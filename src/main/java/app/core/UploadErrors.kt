package app.core

/**
 * The upload and channel-reading errors: the message of an upload error code, the exception the
 * readers throw, and the channel readers themselves.
 */
object UploadErrors {
    /** A file could not be read (digest, channel). */
    class UploadException(message: String?, cause: Throwable? = null) : Exception(message, cause)

    @JvmStatic
    fun getMessage(errorCode: Int): String = when (errorCode) {
        0 -> "no error"
        1 -> "network unavailable"
        2 -> "file missing or empty"
        3 -> "server error"
        4 -> "request failed"
        else -> "unknown error $errorCode"
    }

    /** A new reader of the given kind (e.g. [ApkChannelV1]). */
    @JvmStatic
    fun <T : Any> readerFor(clazz: Class<T>): T = clazz.getDeclaredConstructor().newInstance()
}
