package tv.danmaku.videoplayer.core.api;

import android.graphics.Bitmap;
import android.graphics.Rect;

import tv.danmaku.videoplayer.core.api.adapter.IMediaPlayAdapter;
import tv.danmaku.videoplayer.core.api.videoview.AspectRatio;

/**
 * What a render layer drives of a player: the display it draws into, the video's size, and the picture's transform.
 */
public interface IMediaPlayRenderContext {

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayRenderContext player, int width, int height, int sarNum, int sarDen);
    }

    interface OnVideoDisplayChangedListener {
        void onVideoDisplayChanged(IMediaPlayRenderContext player, VideoDisplay newDisplay, VideoDisplay oldDisplay);
    }

    interface OnTakeVideoCapture {
        /** image is null when no frame could be taken; timeStamp is the frame's position in milliseconds. */
        void onResult(Bitmap image, long timeStamp);
    }

    void setVideoDisPlay(VideoDisplay display);

    void setDisplayViewPort(Rect viewPort);

    void setAspectRatio(AspectRatio aspectRatio);

    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener);

    void setOnVideoDisplayChangedListener(OnVideoDisplayChangedListener listener);

    int getVideoWidth();

    int getVideoHeight();

    int getVideoSarNum();

    int getVideoSarDen();

    boolean supportFlipVideo();

    void flipVideo(boolean flip);

    void rotate(float degree);

    void scale(float scale);

    void scale(float scaleX, float scaleY);

    void translate(int tX, int tY);

    void setVerticesModel(int model);

    void notifyRefreshFrame();

    void takeVideoCapture(OnTakeVideoCapture callback);

    <T> T invokeOp(IMediaPlayAdapter.Ops op, Object params);
}
