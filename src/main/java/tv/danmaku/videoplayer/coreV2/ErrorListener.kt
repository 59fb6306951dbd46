/*
 * Handles player-core errors by saving the last position, then queuing work on the work thread.
 * That work releases the adapter and the current media item, sets state -1, and only then posts
 * the custom error callback through HandlerThreads.runOn(0).
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog

internal class ErrorListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnErrorListener {
    override fun onError(player: IMediaPlayControlContext?, what: Int, extra: Int): Boolean {
        player?.let {
            // The position is taken from the reporting player only when it is non-null; otherwise
            // mLastPosition keeps its previous value.
            impl.mLastPosition = player.getCurrentPosition()
        }
        PlayerLog.e("PlaybackV2::MediaPlayContextImpl", "player core hit some error {$player, $what, $extra}, release it!!!")
        impl.runOnWorkThread {
            impl.releaseCurrentMediaPlayAdapter()
            impl.tryToReleaseMediaItem(true, impl.mCurrentMediaItem)
            impl.mCurrentState = -1
            impl.mCustomOnErrorListener?.let {
                HandlerThreads.runOn(0) {
                    it.onError(player, what, extra)
                }
            }
        }
        // The method returns true at once, before the queued release has run.
        return true
    }
}
