/*
 * Declares the contract a projection controller fulfils: it exposes one current params object and
 * takes service-binding requests, playback commands (start, stop, seek, volume), params updates
 * and swaps, resolve-failure reports and a final release. Only onReady2 has a default body, which
 * is empty.
 */
package com.vallevan.projection

import android.os.RemoteException
import tv.danmaku.biliplayerv2.service.Video
import tv.danmaku.biliplayerv2.service.resolve.AbsMediaResourceResolveTask
import tv.danmaku.biliplayerv2.service.resolve.Task

/**
 * Description: 投屏信息回调接口
 */
interface ProjectionCallbacks {

    val params: ProjectionParams

    fun onReady2() {}

    fun bindService(start: Boolean, stop: Boolean)

    fun setBound(bound: Boolean)

    fun onStart()

    fun onStop()

    fun seekTo3(position: Int)

    @Throws(RemoteException::class)
    fun setVolume(volume: Float)

    fun updateParams(params: ProjectionParams, first: Boolean)

    fun switchParams(old: ProjectionParams, new: ProjectionParams)

    /**
     * Two overloads report a failed resolve: this one with the list of tasks that failed, the next
     * with a single ErrorInfo.
     */
    fun onResolveFailed(video: Video, playableParams: Video.PlayableParams, errorTasks: List<Task<*, *>>)
    fun onResolveFailed(
        video: Video,
        playableParams: Video.PlayableParams,
        errorInfo: AbsMediaResourceResolveTask.ErrorInfo
    )

    /**
     * 资源释放
     */
    fun release(activityDestroy: Boolean)
}
