package tv.danmaku.videoplayer.core.danmaku;

import java.io.ByteArrayOutputStream;

/**
 * A danmaku or subtitle document read from a stream; it may keep what it read so it can be read again.
 */
public interface IDanmakuDocument {
    default ByteArrayOutputStream getCacheOutputStream() {
        return DanmakuDocumentDefaults.$default$getCacheOutputStream(this);
    }
}
