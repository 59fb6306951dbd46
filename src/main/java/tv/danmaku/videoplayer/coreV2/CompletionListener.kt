/*
 * Handles playback completion by saving the final position and setting MediaPlayContextImpl to
 * state 6 at once. Only then does it post the custom completion callback through
 * HandlerThreads.runOn(0).
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog

internal class CompletionListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnCompletionListener {
    override fun onCompletion(player: IMediaPlayControlContext?) {
        PlayerLog.i("PlaybackV2::MediaPlayContextImpl", "onCompletion(), current state:" + impl.mCurrentState)
        // This runs before the state change, so mLastPosition holds where playback ended by the
        // time the posted callback runs.
        impl.mLastPosition = impl.getCurrentPosition()
        impl.mCurrentState = 6
        HandlerThreads.runOn(0) {
            impl.mCustomOnCompletionListener?.onCompletion(player)
        }
    }
}
