/*
 * Static fallback for IDanmakuDocument's cache-stream getter; it ignores the instance and returns
 * null.
 */
package tv.danmaku.videoplayer.core.danmaku;

import java.io.ByteArrayOutputStream;

public final class DanmakuDocumentDefaults {
    public static ByteArrayOutputStream $default$getCacheOutputStream(IDanmakuDocument _this) {
        return null;
    }
}
