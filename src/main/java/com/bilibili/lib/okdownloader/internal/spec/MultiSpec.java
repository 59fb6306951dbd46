package com.bilibili.lib.okdownloader.internal.spec;

import androidx.annotation.Nullable;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** A download split into blocks (one per connection) that are fetched apart and merged. */
public class MultiSpec extends TaskSpec {
    private final List<BlockSpec> blocks = new CopyOnWriteArrayList<>();

    public MultiSpec(String url, String dir, String fileName, @Nullable String md5, int sourceType,
                     int maxRetries, int resumeRetries, int speedLimit, long expectedSize, int priority,
                     long progressInterval, boolean resumable, @Nullable String tag, boolean preAllocate,
                     int dispatcher, int flag, @Nullable Map<String, String> headers, String suffix) {
        super(url, dir, fileName, md5, sourceType, maxRetries, resumeRetries, speedLimit, expectedSize,
                priority, progressInterval, resumable, tag, preAllocate, dispatcher, flag, headers, suffix);
    }

    @Override
    public int getType() { return 1; }

    public List<BlockSpec> getBlocks() { return blocks; }
}
