package tv.danmaku.videoplayer.core.danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

/**
 * Hears what the danmaku engine shows.
 */
public interface IDanmakuListener {
    /** A comment of the given mode came on screen. */
    default void onDanmakuShownWithBaseDanmaku(int mode, BaseDanmaku danmaku) {
        DanmakuListenerDefaults.$default$onDanmakuShownWithBaseDanmaku(this, mode, danmaku);
    }
}
