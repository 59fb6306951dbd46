package tv.danmaku.biliplayerv2.service;

import android.graphics.Rect;

import tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer;
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio;

/**
 * The video's render container: its render layer, the layers over it and the video's transform.
 */
public interface IRenderContainerService extends IPlayerService {
    /** Where the video is drawn, in the container. */
    Rect getRenderViewBounds();

    /** Adds a layer over the video on top; returns the type the layer got. */
    IRenderLayer.Type addRenderLayer(IRenderLayer layer);

    /** Adds a layer over the video at the given index (-1: on top); returns the type the layer got. */
    IRenderLayer.Type addRenderLayer(IRenderLayer layer, int index);

    void removeRenderLayer(IRenderLayer layer);

    void addRenderContainerChangedObserver(RenderContainerMatrixChangedObserver observer);

    void removeRenderContainerChangedObserver(RenderContainerMatrixChangedObserver observer);

    void addVideoSizeChangedListener(IVideoRenderLayer.OnVideoSizeChangedListener listener);

    void removeVideoSizeChangedListener(IVideoRenderLayer.OnVideoSizeChangedListener listener);

    void addWholeSceneModeChangeObserver(RenderContainerService.WholeSceneModeChangeObserver observer);

    boolean isInWholeSceneMode();

    void setAspectRatio(AspectRatio ratio);

    boolean supportFlipVideo();

    void flipVideo(boolean flip);

    boolean useExternalRender();

    /** Puts the video back to its plain size and place, with or without animation. */
    void resetRenderContainer(boolean animate);

    void showResetFunctionWidget();

    void hideResetFunctionWidget();

    /** The kind of the video layer now in use (null while none is made). */
    default tv.danmaku.biliplayerv2.service.render.IVideoRenderLayer.Type getCurrentLayerType() {
        return null;
    }

    /** The view of the video layer now in use (null while none is made). */
    default android.view.View getCurrentLayer() {
        return null;
    }
}
