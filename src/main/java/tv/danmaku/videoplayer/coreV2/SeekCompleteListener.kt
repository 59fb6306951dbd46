/*
 * On seek completion, posts a block through HandlerThreads.runOn(0) that resets mSeekToPosition to
 * 0 and then notifies the custom seek-complete listener.
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext

internal class SeekCompleteListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnSeekCompleteListener {
    override fun onSeekComplete(player: IMediaPlayControlContext?) {
        HandlerThreads.runOn(0) {
            // The reset happens inside the posted block, so the old seek target stays visible
            // until that block runs.
            impl.mSeekToPosition = 0
            impl.mCustomOnSeekCompleteListener?.onSeekComplete(player)
        }
    }

}
