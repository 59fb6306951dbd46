/*
 * Reacts when the media center announces that another party will shut down this context's player
 * adapter. It signals mExtraInfoListener with code 1, logs the current state, and on the work
 * thread marks the context to restart on resume before releasing the adapter. The other three
 * lifecycle callbacks do nothing.
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.base.MainThread
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.coreV2.mediacenter.IMediaPlayerLifeCycleListener

internal class MediaPlayerLifeCycleListener(private val impl: MediaPlayContextImpl) : IMediaPlayerLifeCycleListener {
    override fun onMediaPlayerWillShutDownByOthers(player: IMediaPlayAdapter) {
        impl.mExtraInfoListener?.onInfo(1, null)
        PlayerLog.i(
            "PlaybackV2::MediaPlayContextImpl", "release current media player adapter, " +
                    "reason[shut down by others], current state:" + impl.mCurrentState
        )
        // release the current adapter on the work thread
        impl.runOnWorkThread {
            impl.setRestartWhenResume()
            // The argument is whether this block is running off the main thread, as
            // MainThread.isMainThread() reports when the block runs.
            impl.releaseCurrentMediaPlayAdapter(!MainThread.isMainThread())
        }
    }

    override fun onMediaPlayerDidPrepareToPlay(player: IMediaPlayAdapter) { }

    override fun onMediaPlayerWillResignActive(player: IMediaPlayAdapter) { }

    override fun onMediaPlayerDidBecomeActive(player: IMediaPlayAdapter) { }

}
