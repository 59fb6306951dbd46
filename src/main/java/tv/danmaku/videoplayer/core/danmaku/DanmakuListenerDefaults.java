/*
 * Static fallback for IDanmakuListener's shown-danmaku callback; it does nothing with the mode or
 * item.
 */
package tv.danmaku.videoplayer.core.danmaku;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public final class DanmakuListenerDefaults {
    public static void $default$onDanmakuShownWithBaseDanmaku(IDanmakuListener _this, int mode, BaseDanmaku danmaku) {
    }
}
