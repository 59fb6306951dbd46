package com.galrator.tv.yst.api.video;

import tv.danmaku.videoplayer.core.api.media.resource.IVideoSource;

/**
 * What a caller forces on the player for one play: the quality (0 none), the codec (unknown
 * none), the player type (0 none) and whether danmaku is hidden.
 */
public class PlayerForceParams {
    public int quality;
    public IVideoSource.Codec codecId = IVideoSource.Codec.CODEC_UNKNOWN;
    public int playerType;
    public boolean hideDanmaku;
}
