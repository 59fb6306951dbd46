/*
 * Callbacks for per-task start, progress, cancel, success and error, and for batch results. Every
 * method has an empty default body, so implementers override only the events they need.
 */
package tv.danmaku.biliplayerv2.service.resolve

interface PlayerResolveListener {

    fun onStart(task: Task<*, *>) {}

    fun onCancel(task: Task<*, *>) {}

    fun onSucceed(task: Task<*, *>) {}

    fun onError(task: Task<*, *>) {}

    fun onProgress(task: Task<*, *>) {}

    fun onPrimaryTasksSucceed() {}

    /**
     * The finished tasks arrive split into three lists: succeeded, canceled and errored.
     */
    fun onAllTasksCompleted(
        succeedTasks: List<Task<*, *>>,
        canceledTasks: List<Task<*, *>>,
        errorTasks: List<Task<*, *>>
    ) {
    }

}
