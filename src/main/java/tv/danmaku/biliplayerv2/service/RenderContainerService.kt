package tv.danmaku.biliplayerv2.service

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout
import tv.danmaku.biliplayerimpl.render.ResetResizeFunctionWidget
import tv.danmaku.biliplayerv2.PlayerContainer
import tv.danmaku.biliplayerv2.PlayerSharingBundle
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.biliplayerv2.service.render.SurfaceTextureRenderLayer
import tv.danmaku.biliplayerv2.widget.IFunctionContainer
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The video's place in the player: the render layer the core draws into, the layers laid over the video (following
 * its view port), and the video's transform (aspect, flip, rotation and scale), told to the matrix observers.
 */
class RenderContainerService : IRenderContainerService {
    /** Hears the player entering or leaving whole-scene (panorama) mode. */
    interface WholeSceneModeChangeObserver {
        fun onWholeSceneModeChange(wholeScene: Boolean)
    }

    private lateinit var playerContainer: PlayerContainer
    private var container: FrameLayout? = null
    private var renderLayer: IVideoRenderLayer? = null
    private val viewPort = Rect()
    private val layers = CopyOnWriteArrayList<IRenderLayer>()
    private val matrixObservers = CopyOnWriteArrayList<RenderContainerMatrixChangedObserver>()
    private val sizeListeners = CopyOnWriteArrayList<IVideoRenderLayer.OnVideoSizeChangedListener>()
    private val wholeSceneObservers = CopyOnWriteArrayList<WholeSceneModeChangeObserver>()
    private var resetToken: FunctionWidgetToken? = null

    override fun bindPlayerContainer(playerContainer: PlayerContainer) {
        this.playerContainer = playerContainer
    }

    override fun onStart(bundle: PlayerSharingBundle?) {}

    override fun onStop() {
        renderLayer?.release()
        renderLayer = null
        layers.clear()
        matrixObservers.clear()
    }

    fun createView(context: Context): View {
        val root = FrameLayout(context)
        val layer = SurfaceTextureRenderLayer(context)
        renderLayer = layer
        root.addView(layer.getView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        layer.setVideoRenderLayerChangedListener(object : IVideoRenderLayer.OnVideoRenderLayerChangedListener {
            override fun onChanged() = notifyTransform()
        })
        layer.setVideoPositionProvider(object : IVideoRenderLayer.IVideoPositionProvider {
            override fun getCurrentVideoPosition(): Long = playerContainer.playerCoreService.currentPosition.toLong()
        })
        sizeListeners.forEach { layer.addVideoSizeChangedListener(it) }
        layer.bindRenderContext(playerContainer.playerCoreService.player)
        container = root
        return root
    }

    fun updateViewPort(viewPort: Rect) {
        this.viewPort.set(viewPort)
        renderLayer?.updateViewPort(viewPort)
        val video = renderLayer
        layers.forEach { it.onViewPortUpdate(viewPort, video?.getVideoWidth() ?: 0, video?.getVideoHeight() ?: 0) }
    }

    private fun notifyTransform() {
        val params = renderLayer?.getTransformParams()
        matrixObservers.forEach { it.onChanged(params) }
    }

    /** The layer createView makes draws on a SurfaceTexture (a texture view). */
    override fun getCurrentLayerType(): IVideoRenderLayer.Type? =
        if (renderLayer != null) IVideoRenderLayer.Type.TypeTextureView else null

    override fun getCurrentLayer(): View? = renderLayer?.getView()

    override fun getRenderViewBounds(): Rect = renderLayer?.getBounds() ?: Rect(viewPort)

    override fun addRenderLayer(layer: IRenderLayer): IRenderLayer.Type = addRenderLayer(layer, -1)

    /** The layer's view goes over the video at the index (-1 on top); it is told the view port at once. */
    override fun addRenderLayer(layer: IRenderLayer, index: Int): IRenderLayer.Type {
        val root = container
        if (root != null && layer.view().parent == null) {
            val at = if (index < 0 || index + 1 > root.childCount) -1 else index + 1
            root.addView(layer.view(), at, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        }
        if (!layers.contains(layer)) layers.add(layer)
        layer.onViewPortUpdate(Rect(viewPort), renderLayer?.getVideoWidth() ?: 0, renderLayer?.getVideoHeight() ?: 0)
        return IRenderLayer.Type.Normal
    }

    override fun removeRenderLayer(layer: IRenderLayer) {
        layers.remove(layer)
        container?.removeView(layer.view())
    }

    override fun addRenderContainerChangedObserver(observer: RenderContainerMatrixChangedObserver) {
        if (!matrixObservers.contains(observer)) matrixObservers.add(observer)
    }

    override fun removeRenderContainerChangedObserver(observer: RenderContainerMatrixChangedObserver) {
        matrixObservers.remove(observer)
    }

    override fun addVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        if (!sizeListeners.contains(listener)) sizeListeners.add(listener)
        renderLayer?.addVideoSizeChangedListener(listener)
    }

    override fun removeVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener) {
        sizeListeners.remove(listener)
        renderLayer?.removeVideoSizeChangedListener(listener)
    }

    override fun addWholeSceneModeChangeObserver(observer: WholeSceneModeChangeObserver) {
        if (!wholeSceneObservers.contains(observer)) wholeSceneObservers.add(observer)
    }

    /** The TV player has no panorama videos. */
    override fun isInWholeSceneMode(): Boolean = false

    override fun setAspectRatio(ratio: AspectRatio) {
        renderLayer?.setAspectRatio(ratio)
    }

    override fun supportFlipVideo(): Boolean = renderLayer?.supportFlip(playerContainer.playerCoreService.currentQuality) ?: false

    override fun flipVideo(flip: Boolean) {
        renderLayer?.flipVideo(flip)
    }

    override fun useExternalRender(): Boolean = renderLayer?.useExternalRender(playerContainer.playerCoreService.currentQuality) ?: false

    override fun resetRenderContainer(animate: Boolean) {
        renderLayer?.let {
            it.rotate(0f)
            it.scale(1f)
            it.translate(0, 0)
        }
    }

    override fun showResetFunctionWidget() {
        val token = resetToken
        if (token != null && !token.isRemoved) {
            playerContainer.functionWidgetService.showWidget(token)
        } else {
            val params = IFunctionContainer.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            params.layoutType = 8 or 16
            resetToken = playerContainer.functionWidgetService.showWidget(ResetResizeFunctionWidget::class.java, params)
        }
    }

    override fun hideResetFunctionWidget() {
        resetToken?.let { playerContainer.functionWidgetService.hideWidget(it) }
    }
}
