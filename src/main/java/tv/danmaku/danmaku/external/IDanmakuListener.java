package tv.danmaku.danmaku.external;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Hears what the danmaku player shows: a comment coming on screen, and how many were shown to the user.
 */
public interface IDanmakuListener extends tv.danmaku.videoplayer.core.danmaku.IDanmakuListener {
    /** count is the number of comments shown so far. */
    void onDanmakuShown(int count, BaseDanmaku danmaku);

    void onDanmakuExposure(int count, String fromSpmid);
}
