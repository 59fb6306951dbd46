package tv.danmaku.biliplayerimpl.render

import android.graphics.Point
import android.graphics.Rect
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio

/**
 * The size a video of the given size and sample aspect takes in the view port under an aspect mode.
 */
object AspectRatioHelper {
    @JvmStatic
    fun resizeRenderSize(size: Point, ratio: AspectRatio, viewPort: Rect, videoWidth: Int, videoHeight: Int, sarNum: Int, sarDen: Int) {
        val width = viewPort.width()
        val height = viewPort.height()
        val videoRatio = when (ratio) {
            AspectRatio.RATIO_16_9_INSIDE -> 16f / 9f
            AspectRatio.RATIO_4_3_INSIDE -> 4f / 3f
            else -> videoWidth.toFloat() * (if (sarNum > 0 && sarDen > 0) sarNum.toFloat() / sarDen else 1f) / videoHeight
        }
        if (ratio == AspectRatio.RATIO_ADJUST_SCREEN || width <= 0 || height <= 0 || videoRatio <= 0f) {
            size.set(width, height)
            return
        }
        val viewRatio = width.toFloat() / height
        val wider = videoRatio > viewRatio
        if (ratio == AspectRatio.RATIO_CENTER_CROP) {
            if (wider) size.set((height * videoRatio).toInt(), height) else size.set(width, (width / videoRatio).toInt())
        } else {
            if (wider) size.set(width, (width / videoRatio).toInt()) else size.set((height * videoRatio).toInt(), height)
        }
    }
}
