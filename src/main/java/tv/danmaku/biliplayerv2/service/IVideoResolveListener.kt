/*
 * Resolve callbacks, all empty by default except the task-list onResolveFailed. That overload
 * reduces a list of failed tasks to one narrower call: the first nonzero ErrorInfo wins early, and
 * otherwise a message string is sent.
 */
package tv.danmaku.biliplayerv2.service

import com.bilibili.base.BiliContext
import tv.danmaku.biliplayerv2.ModeResources
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task

interface IVideoResolveListener {

    fun onResolveSucceed() { }

    fun onResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorMsg: String
    ) {

    }

    fun onResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorTasks: List<Task<*, *>>
    ) {
        val context = BiliContext.application()
        val appContext = context?.applicationContext
        // Starts as the localized resolve-failed text, or as null when there is no application
        // context.
        var errorStr = if (context == null || appContext == null) {
            null
        } else {
            appContext.getString(ModeResources.resolveFailedMsg)
        }
        for (task in errorTasks) {
            if (task is AbsMediaResourceResolveTask) {
                val errorInfo = task.error
                // An ErrorInfo whose code is 0 is skipped, so a later task can still be chosen.
                if (errorInfo is AbsMediaResourceResolveTask.ErrorInfo && errorInfo.errorCode != 0) {
                    onResolveFailed(
                        video,
                        playableParams,
                        errorInfo
                    )
                    return
                }
            } else {
                // Each other task overwrites errorStr, so the last one sets the message, and a
                // null error erases the localized text.
                errorStr = task.error?.toString()
            }
        }
        // Null becomes an empty string; for example, an empty list with a context sends the
        // localized text.
        onResolveFailed(
            video,
            playableParams,
            errorStr ?: ""
        )
    }

    fun onResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorInfo: AbsMediaResourceResolveTask.ErrorInfo
    ) {}
}
