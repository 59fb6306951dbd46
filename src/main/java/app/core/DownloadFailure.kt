/*
 * Exception for download errors; message and cause both default to null.
 */
package app.core

class DownloadFailure(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
