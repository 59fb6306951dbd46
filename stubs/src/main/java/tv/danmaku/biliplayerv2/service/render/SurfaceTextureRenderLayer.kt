// Stand-in for the player library's video render layer (tv.danmaku.biliplayerv2.service.render): a plain view that
// hands the player a surface of its own (an ImageReader's, valid in both of the host's graphics modes) to draw into,
// and keeps the video's size, place and transform. Nothing is drawn.
package tv.danmaku.biliplayerv2.service.render

import android.content.Context
import android.graphics.Rect
import android.graphics.PixelFormat
import android.media.ImageReader
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import tv.danmaku.biliplayerv2.widget.TransformParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import java.util.concurrent.CopyOnWriteArrayList

class SurfaceTextureRenderLayer(context: Context) : IVideoRenderLayer, IMediaPlayRenderContext.OnVideoSizeChangedListener {
    private val view = FrameLayout(context)
    private var reader: ImageReader? = null
    private var surface: Surface? = null
    private var renderContext: IMediaPlayRenderContext? = null
    private val viewPort = Rect()
    private var aspectRatio = AspectRatio.RATIO_ADJUST_CONTENT
    private var videoWidth = 0
    private var videoHeight = 0
    private var rotation = 0f
    private var scale = 1f
    private var translate = Pair(0, 0)
    private var flipped = false
    private var positionProvider: IVideoRenderLayer.IVideoPositionProvider? = null
    private var changedListener: IVideoRenderLayer.OnVideoRenderLayerChangedListener? = null
    private val sizeListeners = CopyOnWriteArrayList<IVideoRenderLayer.OnVideoSizeChangedListener>()

    override fun getView(): View = view

    override fun bindRenderContext(renderContext: IMediaPlayRenderContext) {
        this.renderContext = renderContext
        renderContext.setOnVideoSizeChangedListener(this)
        val surface = surface ?: ImageReader.newInstance(1920, 1080, PixelFormat.RGBA_8888, 2).also { reader = it }.surface.also { surface = it }
        renderContext.setVideoDisPlay(VideoDisplay(surface, null, 2))
    }

    override fun unbindRenderContext(renderContext: IMediaPlayRenderContext) {
        this.renderContext?.setVideoDisPlay(VideoDisplay(null, null, 2))
        this.renderContext?.setOnVideoSizeChangedListener(null)
        this.renderContext = null
    }

    override fun onVideoSizeChanged(player: IMediaPlayRenderContext?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        videoWidth = width
        videoHeight = height
        sizeListeners.forEach { it.onChanged(width, height) }
        changedListener?.onChanged()
    }

    override fun updateViewPort(viewPort: Rect) {
        this.viewPort.set(viewPort)
        changedListener?.onChanged()
    }

    override fun setAspectRatio(ratio: AspectRatio) {
        aspectRatio = ratio
        renderContext?.setAspectRatio(ratio)
    }

    override fun addAlignLayer(layer: View) {
        if (layer.parent == null) view.addView(layer)
    }

    override fun removeAlignLayer(layer: View) {
        view.removeView(layer)
    }

    override fun addVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        if (!sizeListeners.contains(listener)) sizeListeners.add(listener)
    }

    override fun removeVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        sizeListeners.remove(listener)
    }

    override fun setVideoPositionProvider(provider: IVideoRenderLayer.IVideoPositionProvider?) {
        positionProvider = provider
    }

    override fun setVideoRenderLayerChangedListener(listener: IVideoRenderLayer.OnVideoRenderLayerChangedListener?) {
        changedListener = listener
    }

    /** Where the video is: the view port, or the whole view before one is set. */
    override fun getBounds(): Rect = if (viewPort.isEmpty) Rect(0, 0, view.width, view.height) else Rect(viewPort)

    override fun getCurrentPosition(): Long = positionProvider?.getCurrentVideoPosition() ?: 0L

    override fun getVideoWidth(): Int = videoWidth

    override fun getVideoHeight(): Int = videoHeight

    override fun isValid(): Boolean = surface?.isValid == true

    override fun getTransformParams(): TransformParams = TransformParams().also {
        it.rotation = rotation
        it.scaleX = scale
        it.scaleY = scale
        it.translationX = translate.first.toFloat()
        it.translationY = translate.second.toFloat()
    }

    override fun supportTransform(): Boolean = true

    override fun supportFlip(qn: Int): Boolean = renderContext?.supportFlipVideo() ?: false

    override fun supportCaptureVideo(): Boolean = false

    override fun useExternalRender(qn: Int): Boolean = false

    override fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture) {
        callback.onResult(null, getCurrentPosition())
    }

    override fun flipVideo(reversal: Boolean) {
        flipped = reversal
        renderContext?.flipVideo(reversal)
    }

    override fun rotate(degree: Float) {
        rotation = degree
        changedListener?.onChanged()
    }

    override fun scale(scale: Float) {
        this.scale = scale
        changedListener?.onChanged()
    }

    override fun translate(translateX: Int, translateY: Int) {
        translate = Pair(translateX, translateY)
        changedListener?.onChanged()
    }

    override fun currentRotate(): Float = rotation

    override fun currentScale(): Float = scale

    override fun currentTranslate(): Pair<Int, Int> = translate

    override fun release() {
        renderContext?.let { unbindRenderContext(it) }
        reader?.close()
        surface = null
        reader = null
    }
}
