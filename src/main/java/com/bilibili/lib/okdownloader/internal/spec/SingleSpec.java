package com.bilibili.lib.okdownloader.internal.spec;

import androidx.annotation.Nullable;

import java.util.Map;

/** A download in one stream; type 2 writes through okio (SingleFileDownloadTask). */
public class SingleSpec extends TaskSpec {
    private final int type;

    public SingleSpec(String url, String dir, String fileName, @Nullable String md5, int sourceType,
                      int maxRetries, int resumeRetries, int speedLimit, long expectedSize,
                      long progressInterval, int priority, int type, boolean resumable, @Nullable String tag,
                      boolean preAllocate, int dispatcher, int flag, @Nullable Map<String, String> headers,
                      String suffix) {
        super(url, dir, fileName, md5, sourceType, maxRetries, resumeRetries, speedLimit, expectedSize,
                priority, progressInterval, resumable, tag, preAllocate, dispatcher, flag, headers, suffix);
        this.type = type;
    }

    @Override
    public int getType() { return type; }

    /**
     * Called when the response starts: a partial answer (206) continues from the bytes already
     * saved, so the content length is those plus the body; a whole answer is the body alone.
     */
    public void setBlockOffset(int respCode, long length) {
        setContentLength(respCode == 206 && length >= 0 ? getCurrentLength() + length : length);
    }
}
