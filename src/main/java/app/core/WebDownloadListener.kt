/*
 * Callback for a download that starts; every value except contentLength may be null.
 */
package app.core

interface WebDownloadListener {
    fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long)
}
