/*
 * Relays buffering percentages from the player core to the custom buffering listener held by
 * MediaPlayContextImpl, posting the call through HandlerThreads.runOn(0).
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext

internal class BufferingUpdateListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnBufferingUpdateListener {
    override fun onBufferingUpdate(player: IMediaPlayControlContext?, percent: Int) {
        HandlerThreads.runOn(0) {
            // The listener field is read when the posted block runs, so a listener cleared in the
            // meantime is skipped.
            impl.mCustomOnBufferingUpdateListener?.onBufferingUpdate(player, percent)
        }
    }
}
