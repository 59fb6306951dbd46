/*
 * Finishes preparation on the work thread. It marks the player reusable, sets state 3 (or 4 if the
 * media item asks to start when prepared) and stores the duration. It then notifies the custom
 * size and prepared listeners through MainThread.blockOnMainThread, and finally reconciles the
 * state with mTargetState by pausing or resuming.
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.base.MainThread
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog

internal class PreparedListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnPreparedListener {
    override fun onPrepared(player: IMediaPlayControlContext?) {
        PlayerLog.i("PlaybackV2::MediaPlayContextImpl", "on-prepared")
        impl.runOnWorkThread {
            impl.mPlayerCanReuse = true
            impl.mCurrentState = 3
            impl.mCurrentMediaItem?.let {
                if (it.isStartWhenPrepared) {
                    impl.mCurrentState = 4
                }
            }
            // A null player gives a duration of 0.
            impl.mDuration = player?.getDuration() ?: 0L
            MainThread.blockOnMainThread {
                // The size listener gets impl itself as the source, along with the context's own
                // video dimensions rather than values taken from the player argument.
                impl.mCustomOnVideoSizeChangedListener?.onVideoSizeChanged(
                    impl,
                    impl.videoWidth,
                    impl.videoHeight,
                    impl.videoSarNum,
                    impl.videoSarDen
                )
                impl.mCustomOnPreparedListener?.onPrepared(player)
            }
            // For example, target 4 with current 3 calls resume(). Any target other than 4 calls
            // pause(), even when the current state is 4.
            if (impl.mTargetState != 4) {
                impl.pause()
            } else if (impl.mCurrentState != 4) {
                impl.resume()
            }
        }
    }
}
