/*
 * Forwards info events, with their what, extra and Bundle arguments, to the custom info listener
 * through HandlerThreads.runOn(0).
 */
package tv.danmaku.videoplayer.coreV2

import android.os.Bundle
import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext

internal class InfoListener(private val impl: MediaPlayContextImpl) : IMediaPlayControlContext.OnInfoListener {
    override fun onInfo(player: IMediaPlayControlContext?, what: Int, extra: Int, args: Bundle?): Boolean {
        HandlerThreads.runOn(0) {
            impl.mCustomOnInfoListener?.onInfo(player, what, extra, args)
        }
        // The event is reported as handled, even though the custom listener runs later and its own
        // result is discarded.
        return true
    }
}
