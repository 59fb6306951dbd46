/*
 * Outgoing side of playback events: each method names one event, such as a start, a pending
 * change, a completion, a resolve result or a quality change, and carries its data. Most methods
 * mirror a callback on one of the listener interfaces.
 */
package tv.danmaku.biliplayerv2.service

import com.bilibili.lib.media.resource.MediaResource
import tv.danmaku.biliplayerv2.service.resolve.Task

interface IVideoPlayEventDispatcher {

    fun dispatchVideoStart(video: Video)

    fun dispatchVideoWillChange(old: Video, new: Video)

    fun dispatchVideoSetWillChange()

    fun dispatchVideoSetChanged()

    /**
     * Overload carrying a video index, matching IVideoSetChangeListener.onVideoSetChanged(index).
     */
    fun dispatchVideoSetChanged(videoIndex: Int)

    fun dispatchVideoCompleted(video: Video)

    fun dispatchAllVideoCompleted()

    fun dispatchVideoItemStart(item: CurrentVideoPointer, video: Video)

    fun dispatchVideoItemCompleted(item: CurrentVideoPointer, video: Video)

    /**
     * Returns a Boolean, paralleling onVideoItemPreCompletion, whose default answer is false.
     */
    fun dispatchVideoItemPreCompleted(item: CurrentVideoPointer, video: Video): Boolean

    fun dispatchVideoItemWillChange(old: CurrentVideoPointer, new: CurrentVideoPointer, video: Video)

    fun dispatchResolveSucceed()

    /**
     * errorTasks has the list shape that IVideoResolveListener's default onResolveFailed scans for
     * an AbsMediaResourceResolveTask with a nonzero error code.
     */
    fun dispatchResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorTasks: List<Task<*, *>>
    )

    fun dispatchResolveProjectionPermissionDeny(
        video: Video,
        playableParams: Video.PlayableParams,
        result: MediaResource
    )

    fun dispatchQualityChanging(quality: Int, reason: Int)

    fun dispatchQualityChanged(quality: Int, success: Boolean, reason: Int)

    /**
     * Unlike dispatchQualityChanged, this takes a fromAuto flag instead of a reason code.
     */
    fun dispatchAutoQualityChanged(quality: Int, success: Boolean, fromAuto: Boolean)
}
