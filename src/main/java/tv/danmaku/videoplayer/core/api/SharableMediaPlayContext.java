package tv.danmaku.videoplayer.core.api;

import tv.danmaku.videoplayer.core.api.share.SharableObject;

/**
 * A play context that can move, playing, from one player container to another.
 */
public abstract class SharableMediaPlayContext extends SharableObject<Object> implements IMediaPlayContext {
}
