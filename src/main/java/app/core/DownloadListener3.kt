package app.core

interface DownloadListener3 {
    /**
     * The string arguments may be null, and contentLength is a Long.
     */
    fun onDownloadStart(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long)
}
