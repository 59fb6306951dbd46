package tv.danmaku.danmaku;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import tv.danmaku.videoplayer.core.danmaku.IDanmakuDocument;

/**
 * A subtitle file as it was opened (inputStream), and what was read of it (output), so it can be parsed again.
 */
public class SubtitleDocument implements IDanmakuDocument {
    public InputStream inputStream;
    public ByteArrayOutputStream output;

    @Override
    public ByteArrayOutputStream getCacheOutputStream() {
        return output;
    }
}
