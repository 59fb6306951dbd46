package app.core

/**
 * Told how a dynamic bundle's fetch and install goes: its download progress, then success or the
 * failure.
 */
interface BundleCallback {
    fun onSuccess()

    fun onProgress(downloaded: Long, total: Long, percent: Int, speed: Long)

    fun onError(error: Throwable?)
}
