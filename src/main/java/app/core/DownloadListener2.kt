package app.core

interface DownloadListener2 {

    public fun onTaskStart(taskId: String) {
    }


    public fun onTaskPause(taskId: String) {
    }

    public fun onTaskProgress(
        taskId: String,
        currentBytes: Long,
        totalBytes: Long,
        speed: Long,
        stage: Int
    ) {
    }

    public fun onTaskSpeed(taskId: String, speedBytesPerSec: Long, timeLeftMs: Long) {
    }

    public fun onTaskFailed(taskId: String, url: String?, message: String?) {
    }

    public fun onTaskSegments(taskId: String, urls: MutableList<Int>?, success: Long, total: Long) {
    }

    public fun onTaskComplete(taskId: String) {
    }

    public fun onTaskCancel(taskId: String) {
    }

    public fun onTaskError(taskId: String, errorCode: Int) {
    }
}
