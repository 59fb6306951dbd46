package tv.danmaku.biliplayerv2.service

import android.graphics.Rect
import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio

/**
 * The video's render container: its render layer, the layers over it and the video's transform.
 */
interface IRenderContainerService : IPlayerService {
    /** Where the video is drawn, in the container. */
    val renderViewBounds: Rect

    /** Adds a layer over the video at the given index (-1: on top); returns the type the layer got. */
    fun addRenderLayer(layer: IRenderLayer, index: Int = -1): IRenderLayer.Type

    fun removeRenderLayer(layer: IRenderLayer)

    fun addRenderContainerChangedObserver(observer: RenderContainerMatrixChangedObserver)

    fun removeRenderContainerChangedObserver(observer: RenderContainerMatrixChangedObserver)

    fun addVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener)

    fun removeVideoSizeChangedListener(listener: IVideoRenderLayer.OnVideoSizeChangedListener)

    fun addWholeSceneModeChangeObserver(observer: RenderContainerService.WholeSceneModeChangeObserver)

    fun isInWholeSceneMode(): Boolean

    fun setAspectRatio(ratio: AspectRatio)

    fun supportFlipVideo(): Boolean

    fun flipVideo(flip: Boolean)

    fun useExternalRender(): Boolean

    /** Puts the video back to its plain size and place, with or without animation. */
    fun resetRenderContainer(animate: Boolean)

    fun showResetFunctionWidget()

    fun hideResetFunctionWidget()
}
