package tv.danmaku.biliplayerv2.service

import android.graphics.Rect
import android.view.View

/**
 * A layer laid over the video (danmaku, overlays); it follows the video's view port.
 */
interface IRenderLayer {
    enum class Type {
        Normal,
        SurfaceView
    }

    fun view(): View

    fun type(): Type

    /** Whether the layer gives up when the render container can't host its type. */
    fun interruptWhenTypeNotCompatible(): Boolean

    /** Gravity of the layer against the video: 0 fills the container, 2 follows the video's view port. */
    fun align(): Int

    fun onViewPortUpdate(viewPort: Rect, videoWidth: Int, videoHeight: Int)
}
