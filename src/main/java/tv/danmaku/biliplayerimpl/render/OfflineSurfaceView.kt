/*
 * Sizes and positions a SurfaceView for a bound player render context, and lets callers capture
 * still frames through a VideoDumpRenderer. The player's video-size callbacks, viewport updates
 * and aspect-ratio changes all mark the layout dirty and then call updateLayout, which measures
 * and centres this view and every align layer in the viewport. Once the holder's surface exists, a
 * dump renderer is started, and the Surface it reports is handed to the render context on the main
 * thread. A capture request stores its callback, asks the renderer for a dump, and is answered in
 * onFinished with the first dumped frame decoded to a bitmap.
 */
package tv.danmaku.biliplayerimpl.render

import android.graphics.BitmapFactory
import android.graphics.Point
import android.graphics.Rect
import android.util.Pair
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.bilibili.base.BiliContext
import com.bilibili.base.MainThread
import java.util.LinkedList
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.widget.TransformParams
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext
import tv.danmaku.videoplayer.core.api.VideoDisplay
import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter
import tv.danmaku.videoplayer.core.api.log.PlayerLog
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio

class OfflineSurfaceView : SurfaceView(BiliContext.application()),
                           IVideoRenderLayer,
                           IMediaPlayRenderContext.OnVideoSizeChangedListener,
                           SurfaceHolder.Callback,
                           VideoDumpRenderer.DumpListener,
                           VideoDumpRenderer.PositionProvider {

    //a bili player render context
    private var renderContext: IMediaPlayRenderContext? = null

    private var videoWidth = 0
    private var videoHeight = 0

    // always 0
    private val rotation = 0F
    private val translateX = 0
    private val translateY = 0

    /**
     * Set before each updateLayout call; updateLayout returns at once unless it is true and clears
     * it, so each change lays out once.
     */
    private var layoutDirty = false

    // surface provided by the dump renderer
    private var surface: Surface? = null

    private var offlineRenderer: VideoDumpRenderer? = null

    // listener
    private val sizeChangedListeners = LinkedList<IVideoRenderLayer.OnVideoSizeChangedListener>()

    private val alignLayers = LinkedList<View>()
    private var videoPositionProvider: IVideoRenderLayer.IVideoPositionProvider? = null
    /**
     * Frames from the last dump as pairs of a long and encoded image bytes; only the first pair is
     * read, and release empties it.
     */
    private var capturedVideoFrame: MutableList<Pair<Long, ByteArray>>? = null
    private var sarNum = 1
    private var sarDen = 1
    private var uiScaleFactor = 1.0f

    //aspect ratio of content video
    private var aspectRatio = AspectRatio.RATIO_ADJUST_CONTENT
    private var viewPort = Rect()

    //transform params
    private val transformParams = TransformParams()
    /**
     * Asked for a frame after every layout pass and every real video size change.
     */
    private val layerChangedListenerHub = VideoRenderFrameNotifier()

    //take capture call back
    private var captureCallback: IMediaPlayRenderContext.OnTakeVideoCapture? = null

    override fun addAlignLayer(layer: View) {
        alignLayers.add(layer)
        layoutDirty = true
        updateLayout()
    }

    override fun addVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        sizeChangedListeners.add(listener)
    }

    /**
     * The listener is registered before the size is read, so a size change reported by the context
     * after this point still reaches onVideoSizeChanged.
     */
    override fun bindRenderContext(renderContext: IMediaPlayRenderContext) {
        renderContext.setOnVideoSizeChangedListener(this)
        this.renderContext = renderContext
        holder.addCallback(this)

        val width = renderContext.videoWidth
        val height = renderContext.videoHeight
        val sarDen = renderContext.videoSarDen
        val sarNum = renderContext.videoSarNum
        // A size is pushed when either dimension is positive, so a context that already knows its
        // size lays this view out right away.
        if (width > 0 || height > 0) {
            onVideoSizeChanged(null, width, height, sarNum, sarDen)
        }

        // Asks the context to close external rendering, which fits useExternalRender always
        // returning false here.
        renderContext.invokeOp<Any?>(IMediaPlayAdapter.Ops.CloseExternalRender, null)
    }

    override fun currentRotate(): Float {
        return rotation
    }

    override fun currentScale(): Float {
        return uiScaleFactor
    }

    override fun currentTranslate(): kotlin.Pair<Int, Int> {
        return kotlin.Pair(translateX, translateY)
    }

    override fun flipVideo(reversal: Boolean) {
        PlayerLog.e(TAG, "do not support flip video")
    }

    override fun getBounds(): Rect {
        return Rect(left, top, right, bottom)
    }

    override fun getCurrentPosition(): Long {
        return videoPositionProvider?.getCurrentVideoPosition() ?: 0L
    }

    /**
     * Fills and returns the same TransformParams instance on every call, so a caller holding it
     * sees later values. Rotation and translation stay 0, and both scales use uiScaleFactor.
     */
    override fun getTransformParams(): TransformParams? {
        transformParams.pivotX = pivotX
        transformParams.pivotY = pivotY
        transformParams.rotation = currentRotate()
        transformParams.scaleX = currentScale()
        transformParams.scaleY = currentScale()
        val p = currentTranslate()
        transformParams.translationX = p.first.toFloat()
        transformParams.translationY = p.second.toFloat()
        return transformParams
    }

    override fun getView(): View {
        return this
    }

    override fun getVideoHeight(): Int {
        return videoHeight
    }

    override fun getVideoWidth(): Int {
        return videoWidth
    }

    override fun isValid(): Boolean {
        // Elvis binds tighter than &&, so this is true only when the holder's surface and the
        // renderer's surface both exist and are valid.
        return holder?.surface?.isValid ?: false && surface?.isValid ?: false
    }

    override fun onFinished(data: MutableList<Pair<Long, ByteArray>>?) {
        capturedVideoFrame = data
        val callback = captureCallback

        // A null list also fails here: data?.get(0) yields null, so null == null is true. The
        // callback then gets a null bitmap and time 0.
        if (data?.isEmpty() == true || data?.get(0)?.second == null) {
            PlayerLog.i(TAG, "onFinished(), dump failed, callback:$callback")
            callback?.onResult(null, 0)
            return
        }

        PlayerLog.i(TAG, "onFinished(), dump succeed, ${data[0].first}, callback:$callback")

        if (callback != null) {
            // Only the first frame is decoded, and its long is passed with the bitmap.
            val bitmap = BitmapFactory.decodeByteArray(data[0].second, 0, data[0].second.size)
            callback.onResult(bitmap, data[0].first)
        }
    }


    override fun onVideoSizeChanged(player: IMediaPlayRenderContext?, width: Int, height: Int, sarNum: Int, sarDen: Int) {
        // Listeners hear every report, including ones equal to the current size, before the
        // unchanged case returns.
        sizeChangedListeners.forEach { it.onChanged(width, height) }
        if (videoHeight == height && videoWidth == width && this.sarDen == sarDen && this.sarNum == sarNum) {
            return
        }
        // The renderer gets the raw video size, not the laid-out view size.
        offlineRenderer?.setViewSize(width, height)
        videoWidth = width
        videoHeight = height
        this.sarNum = sarNum
        this.sarDen = sarDen
        layoutDirty = true
        updateLayout()
        layerChangedListenerHub.requestFrame()
    }

    override fun release() {
        // The surface is left to surfaceDestroyed; only the renderer and the capture state are
        // dropped here.
        offlineRenderer?.stop()

        capturedVideoFrame?.clear()
        capturedVideoFrame = null
        captureCallback = null
    }

    override fun removeAlignLayer(layer: View) {
        alignLayers.remove(layer)
        layoutDirty = true
        updateLayout()
    }

    override fun removeVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        sizeChangedListeners.remove(listener)
    }

    override fun rotate(degree: Float) {
        PlayerLog.e(TAG, "do not support degree")
    }

    override fun scale(scale: Float) {
        PlayerLog.e(TAG, "do not support scale")
    }

    override fun setAspectRatio(ratio: AspectRatio) {
        if (ratio == this.aspectRatio) return
        this.aspectRatio = ratio
        layoutDirty = true
        updateLayout()
    }

    override fun setVideoPositionProvider(provider: IVideoRenderLayer.IVideoPositionProvider?) {
        videoPositionProvider = provider
    }

    override fun setVideoRenderLayerChangedListener(listener: IVideoRenderLayer.OnVideoRenderLayerChangedListener?) {
        layerChangedListenerHub.setListener(listener)
    }

    override fun supportCaptureVideo(): Boolean {
        return true
    }

    override fun supportFlip(qn: Int): Boolean {
        return false
    }

    override fun supportTransform(): Boolean {
        return false
    }


    /**
     * Pins the holder's buffer to the size the surface just reported.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        PlayerLog.i(TAG, "surfaceChanged(), holder:$holder, format:$format, width:$width, height:$height")
        holder.setFixedSize(width, height)
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        PlayerLog.i(TAG, "surfaceCreated(), holder:$holder")
        // A new renderer is made on each surface creation, with this view as both its dump
        // listener and its position provider; it later reports its own Surface through
        // onSurfaceReady.
        offlineRenderer = VideoDumpRenderer(holder, 1, this, this)
        offlineRenderer!!.start()
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        PlayerLog.i(TAG, "surfaceDestroyed(), holder:$holder")
        offlineRenderer?.stop()
        // Detaches output from the render context by giving it a display with a null surface.
        val display = VideoDisplay(null, null, 2);
        renderContext?.setVideoDisPlay(display)
    }

    /**
     * Called with the dump renderer's surface; hands it to the render context on the main thread.
     */
    override fun onSurfaceReady(sur: Surface?) {
        if (sur == null) PlayerLog.e("Render::SurfaceOfflineRender", "onInitialized(), some error happened, surface == null")
        surface = sur

        // The display is always set on the main thread, whatever thread delivers the surface, even
        // a null one.
        MainThread.runOnMainThread {
            val display = VideoDisplay(sur, null, 2)
            renderContext?.setVideoDisPlay(display)
        }
    }

    override fun takeVideoCapture(callback: IMediaPlayRenderContext.OnTakeVideoCapture) {
        // A capture needs both the holder's surface and the renderer's surface; otherwise the
        // callback is answered at once with null and 0.
        if (!holder.surface.isValid || surface == null || !surface!!.isValid) {
            PlayerLog.w(TAG, "surface is invalid, cannot take capture!")
            callback.onResult(null, 0L)
            return
        }
        // Kept until onFinished, which answers it once the renderer's dump completes.
        captureCallback = callback
        val renderer = offlineRenderer
        if (renderer != null) {
            renderer.requestDump()
        } else {
            callback.onResult(null, 0)
        }
    }

    override fun translate(tX: Int, tY: Int) {
        PlayerLog.e(TAG, "do not support translate")
    }

    /**
     * The argument is not used; whichever context is currently bound gets the null display and
     * loses its listener.
     */
    override fun unbindRenderContext(renderContext: IMediaPlayRenderContext) {
        val display = VideoDisplay(null, null, 2);
        this.renderContext?.setVideoDisPlay(display)
        this.renderContext?.setOnVideoSizeChangedListener(null)
        this.renderContext = null
    }

    override fun updateViewPort(viewPort: Rect) {
        // Rect equality compares coordinates, and set copies them, so the caller's Rect is not
        // kept.
        if (viewPort == this.viewPort) return
        this.viewPort.set(viewPort)
        layoutDirty = true
        updateLayout()
    }

    override fun useExternalRender(qn: Int): Boolean {
        return false
    }

    private fun updateLayout() {
        if (!layoutDirty) return
        layoutDirty = false
        var layoutParams = layoutParams
        if (layoutParams == null) {
            layoutParams = ViewGroup.LayoutParams(0, 0)
            setLayoutParams(layoutParams)
        }

        val size = Point()
        // With an unknown video size, the view fills the whole viewport.
        if ((videoWidth == 0 || videoHeight == 0)) {
            size.x = viewPort.width()
            size.y = viewPort.height()
        } else {
            AspectRatioHelper.resizeRenderSize(size, aspectRatio, viewPort, videoWidth, videoHeight, sarNum, sarDen)
        }

        layoutParams.width = size.x
        layoutParams.height = size.y

        //reset width and height
        val widthSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY)
        val heightSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
        // The EXACTLY specs force this view and every align layer to the same computed size.
        this.measure(widthSpec, heightSpec)
        for (alignLayer in alignLayers) {
            alignLayer.measure(widthSpec, heightSpec)
        }

        //relayout
        val w = measuredWidth
        val h = measuredHeight
        val hVertical = viewPort.width()
        val vVertical = viewPort.height()
        // Centres the view in the viewport. For a 0,0,1080,1920 viewport and a 1080x608 view: left
        // is 0, top is (1920-608)/2 = 656, and bottom is 1264. A view larger than the viewport
        // gets a negative offset.
        val left = (hVertical - w) / 2 + viewPort.left
        val top = (vVertical - h) / 2 + viewPort.top
        val right = left + w
        val bottom = top + h
        this.layout(left, top, right, bottom)
        for (alignLayer in alignLayers) {
            alignLayer.layout(left, top, right, bottom)
        }
        layerChangedListenerHub.requestFrame()
    }

    companion object {
        private const val TAG = "Render::SurfaceOfflineRender"
    }
}
