/*
 * A DownloadException subtype whose toString wraps the message in the class name.
 */
package app.core

/**
 * 存储空间异常
 */
class IllegalStorageException(message: String) : DownloadException(message = message) {

    override fun toString(): String {
        return "IllegalStorageException($message)"
    }
}
