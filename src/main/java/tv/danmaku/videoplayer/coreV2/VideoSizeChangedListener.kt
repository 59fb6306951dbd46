/*
 * Logs every video size change from the render side. Only reports with positive width and height
 * are forwarded to the custom size listener through HandlerThreads.runOn(0), with the reporting
 * player and the sample aspect ratio passed unchanged.
 */
package tv.danmaku.videoplayer.coreV2

import com.bilibili.droid.thread.HandlerThreads
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.log.PlayerLog

internal class VideoSizeChangedListener(private val impl: MediaPlayContextImpl) : IMediaPlayRenderContext.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(
        player: IMediaPlayRenderContext?,
        width: Int,
        height: Int,
        sarNum: Int,
        sarDen: Int
    ) {
        PlayerLog.i(
            "PlaybackV2::MediaPlayContextImpl", "onVideoSizeChanged(), "
                    + "width:" + width + ", height:" + height
                    + ", sarNum:" + sarNum + ", sarDen:" + sarDen
        )
        // For example, a report of 0x720 or 1280x0 is logged but never forwarded.
        if (width > 0 && height > 0) {
            HandlerThreads.runOn(0) {
                impl.mCustomOnVideoSizeChangedListener?.onVideoSizeChanged(
                    player,
                    width,
                    height,
                    sarNum,
                    sarDen
                )
            }
        }
    }

}
