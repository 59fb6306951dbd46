/*
 * Adapts a resolve Task to Runnable for the manager's thread pool, logging under the manager's tag
 * and returning without running a task already completed.
 */
package app.core

import tv.danmaku.biliplayerv2.service.resolve.Task
import tv.danmaku.videoplayer.core.api.log.PlayerLog

private const val TAG = "MediaResolveManager"

internal class TaskRunnable(private val task: Task<*, *>) : Runnable {
    override fun run() {
        if (task.isCompleted) {
            PlayerLog.i(TAG, "task isCompleted, why? should be canceled")
            return
        }
        PlayerLog.i(TAG, "start run task: ${task.description}")
        task.run()
    }
}
