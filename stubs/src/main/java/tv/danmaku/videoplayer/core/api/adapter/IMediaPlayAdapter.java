// Stand-in for the player library's engine adapter contract (tv.danmaku.videoplayer.core.api.adapter): one engine
// (ijk or the system player) as the play context drives it.
package tv.danmaku.videoplayer.core.api.adapter;

import android.os.Bundle;

import tv.danmaku.videoplayer.core.api.IMediaPlayControlContext;
import tv.danmaku.videoplayer.core.api.IMediaPlayParams;
import tv.danmaku.videoplayer.core.api.IMediaPlayRenderContext;
import tv.danmaku.videoplayer.core.api.MediaItem;

public interface IMediaPlayAdapter {
    enum Ops {
        OpSwitchSpeed,
        GetTcpSpeed,
        SetAudioOnly,
        OpenExternalRender,
        CloseExternalRender,
        SupportWholeScene,
        ExitWholeScene
    }

    void init(IMediaPlayParams params);

    IMediaPlayControlContext getMediaPlayControlContext();

    IMediaPlayRenderContext getMediaPlayRenderContext();

    /** Whether this adapter can play the item without being made again. */
    boolean supported(MediaItem<?> mediaItem);

    <T> T invokeOp(Ops op, Object params);

    boolean supportOperator(Ops op);

    /** 1: the system player, 2: ijk. */
    int type();

    Bundle getTrackInfo();

    void release();

    void syncRelease();
}
