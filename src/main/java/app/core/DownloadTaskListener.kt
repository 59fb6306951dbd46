/*
 * Callbacks for each stage of a download task, keyed by task id; every method has an empty default
 * body, so an implementer overrides only the events it handles.
 */
package app.core

interface DownloadTaskListener {

    public fun onQueued(taskId: String) {
    }


    public fun onStart(taskId: String) {
    }

    public fun onProgress(
        taskId: String,
        speed: Long,
        totalBytes: Long,
        currentBytes: Long,
        progress: Int
    ) {
    }

    public fun onPause(taskId: String, totalBytes: Long, currentBytes: Long) {
    }

    public fun onComplete(taskId: String, dir: String?, fileName: String?) {
    }

    /**
     * errorCodes is nullable, so implementations must handle a missing list.
     */
    public fun onError(taskId: String, errorCodes: List<Int>?, totalBytes: Long, currentBytes: Long) {
    }

    public fun onConnecting(taskId: String) {
    }

    public fun onCancel(taskId: String) {
    }

    public fun onRetry(taskId: String, retry: Int) {
    }
}
