package com.bilibili.lib.okdownloader.internal.spec;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.Map;

/**
 * What one download is: where it comes from, where it goes and how it runs (retries, priority,
 * speed limit, progress interval, flags), and how far it has come (current and content length).
 * The file is written to the source file (name plus suffix) and moved to the target file when
 * complete.
 */
public abstract class TaskSpec {
    private final String url;
    private final String dir;
    private final String fileName;
    @Nullable
    private final String md5;
    private final int sourceType;
    private final int maxRetries;
    private final int resumeRetries;
    private final int speedLimit;
    private final long expectedSize;
    private int priority;
    private final long progressInterval;
    private final boolean resumable;
    @Nullable
    private final String tag;
    private final boolean preAllocate;
    private final int dispatcher;
    private final int flag;
    @Nullable
    private final Map<String, String> headers;
    private final String suffix;
    /** Bit 1 allows mobile data, bit 2 Wi-Fi; other networks are always allowed. */
    private int networkPolicy = 3;
    private int status;
    private volatile long currentLength;
    private volatile long contentLength;

    protected TaskSpec(String url, String dir, String fileName, @Nullable String md5, int sourceType,
                       int maxRetries, int resumeRetries, int speedLimit, long expectedSize, int priority,
                       long progressInterval, boolean resumable, @Nullable String tag, boolean preAllocate,
                       int dispatcher, int flag, @Nullable Map<String, String> headers, String suffix) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.md5 = md5;
        this.sourceType = sourceType;
        this.maxRetries = maxRetries;
        this.resumeRetries = resumeRetries;
        this.speedLimit = speedLimit;
        this.expectedSize = expectedSize;
        this.priority = priority;
        this.progressInterval = progressInterval;
        this.resumable = resumable;
        this.tag = tag;
        this.preAllocate = preAllocate;
        this.dispatcher = dispatcher;
        this.flag = flag;
        this.headers = headers;
        this.suffix = suffix;
    }

    public String getUrl() { return url; }

    public String getDir() { return dir; }

    public String getFileName() { return fileName; }

    @Nullable
    public String getMd5() { return md5; }

    public int getSourceType() { return sourceType; }

    public int getMaxRetries() { return maxRetries; }

    public int getResumeRetries() { return resumeRetries; }

    public int getSpeedLimit() { return speedLimit; }

    public long getExpectedSize() { return expectedSize; }

    public int getPriority() { return priority; }

    public void setPriority(int priority) { this.priority = priority; }

    public long getProgressInterval() { return progressInterval; }

    public boolean isResumable() { return resumable; }

    @Nullable
    public String getTag() { return tag; }

    public boolean isPreAllocate() { return preAllocate; }

    public int getDispatcher() { return dispatcher; }

    public int getFlag() { return flag; }

    @Nullable
    public Map<String, String> getHeaders() { return headers; }

    public String getSuffix() { return suffix; }

    /** The request kind: 0 a single stream, 1 blocks (MultiSpec), 2 a single okio stream. */
    public int getType() { return 0; }

    public int getNetworkPolicy() { return networkPolicy; }

    public void setNetworkPolicy(int networkPolicy) { this.networkPolicy = networkPolicy; }

    public int getStatus() { return status; }

    public void setStatus(int status) { this.status = status; }

    public long getCurrentLength() { return currentLength; }

    public void setCurrentLength(long currentLength) { this.currentLength = currentLength; }

    public long getContentLength() { return contentLength; }

    public void setContentLength(long contentLength) { this.contentLength = contentLength; }

    /** The expected size when one is given, else the length the server announced. */
    public long getTotalLength() { return expectedSize > 0 ? expectedSize : contentLength; }

    public File getSourceFile() { return new File(dir, fileName + suffix); }

    public File getTargetFile() { return new File(dir, fileName); }

    /** A task with no url can't run. */
    public boolean isUnsupported() { return url == null || url.trim().isEmpty(); }

    /** The target is already there with the expected size. */
    public boolean isCompleted() {
        File target = getTargetFile();
        return expectedSize > 0 && target.exists() && target.length() == expectedSize;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(url=" + url + ", dir=" + dir + ", fileName=" + fileName + ")";
    }
}
