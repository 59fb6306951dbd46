package app.core

import android.os.SystemClock

/**
 * Traces the download of one bundle APK on its session and in the bundle manager's log: the
 * start, each retry, the time taken on success and the error codes on failure.
 */
class DownloadListenerAdapter(
    private val logger: Logger2?,
    private val session: TraceLogger,
    private val bundleName: String,
    private val bundleVer: Long
) : DownloadTaskListener {

    private var start = 0L

    override fun onStart(taskId: String) {
        start = SystemClock.uptimeMillis()
        session.logEvent("download $bundleName $bundleVer")
        logger?.log("TribeFawkes", "download start: $bundleName $bundleVer")
    }

    override fun onRetry(taskId: String, retry: Int) {
        session.logEvent("download retry $retry")
    }

    override fun onComplete(taskId: String, dir: String?, fileName: String?) {
        session.logEventTime("download success", SystemClock.uptimeMillis() - start)
        logger?.log("TribeFawkes", "download success: $bundleName $bundleVer -> $dir/$fileName")
    }

    override fun onError(taskId: String, errorCodes: List<Int>?, totalBytes: Long, currentBytes: Long) {
        session.logEventTime("download failed $errorCodes", SystemClock.uptimeMillis() - start)
        logger?.log("TribeFawkes", "download failed: $bundleName $bundleVer, codes $errorCodes, $currentBytes/$totalBytes")
    }

    override fun onCancel(taskId: String) {
        logger?.log("TribeFawkes", "download canceled: $bundleName $bundleVer")
    }
}
