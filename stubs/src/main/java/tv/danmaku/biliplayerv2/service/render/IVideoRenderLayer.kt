// Stand-in for the player's video render layer contract (tv.danmaku.biliplayerv2.service.render): the view a video
// draws into, its place and transform.
package tv.danmaku.biliplayerv2.service.render

import android.graphics.Rect
import android.view.View
import tv.danmaku.biliplayerv2.widget.TransformParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio

interface IVideoRenderLayer {
    enum class Type {
        TypeSurfaceView,
        TypeTextureView,
        TypeSurfaceViewWithExternalRender
    }

    interface OnVideoSizeChangedListener {
        fun onChanged(width: Int, height: Int)
    }

    interface IVideoPositionProvider {
        fun getCurrentVideoPosition(): Long
    }

    interface OnVideoRenderLayerChangedListener {
        fun onChanged()
    }

    fun getView(): View

    fun bindRenderContext(renderContext: IMediaPlayRenderContext)

    fun unbindRenderContext(renderContext: IMediaPlayRenderContext)

    fun updateViewPort(viewPort: Rect)

    fun setAspectRatio(ratio: AspectRatio)

    fun addAlignLayer(layer: View)

    fun removeAlignLayer(layer: View)

    fun addVideoSizeChangedListener(listener: OnVideoSizeChangedListener)

    fun removeVideoSizeChangedListener(listener: OnVideoSizeChangedListener)

    fun setVideoPositionProvider(provider: IVideoPositionProvider?)

    fun setVideoRenderLayerChangedListener(listener: OnVideoRenderLayerChangedListener?)

    fun getBounds(): Rect

    fun getCurrentPosition(): Long

    fun getVideoWidth(): Int

    fun getVideoHeight(): Int

    fun isValid(): Boolean

    fun getTransformParams(): TransformParams?

    fun supportTransform(): Boolean

    fun supportFlip(qn: Int): Boolean

    fun supportCaptureVideo(): Boolean

    fun useExternalRender(qn: Int): Boolean

    fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture)

    fun flipVideo(reversal: Boolean)

    fun rotate(degree: Float)

    fun scale(scale: Float)

    fun translate(translateX: Int, translateY: Int)

    fun currentRotate(): Float

    fun currentScale(): Float

    fun currentTranslate(): Pair<Int, Int>

    fun release()
}
