package com.bilibili.lib.okdownloader.internal.spec;

import java.io.File;

/**
 * One block of a MultiSpec: bytes [start, start + expectedSize) of the file, fetched with a Range
 * header into its own source file and moved to its own target file when complete.
 */
public class BlockSpec extends TaskSpec {
    private final int blockIndex;
    private final long start;

    public BlockSpec(MultiSpec parent, int blockIndex, long start, long size) {
        super(parent.getUrl(), parent.getDir(), parent.getFileName() + "." + blockIndex, null, parent.getSourceType(),
                parent.getMaxRetries(), parent.getResumeRetries(), parent.getSpeedLimit(), size,
                parent.getPriority(), parent.getProgressInterval(), parent.isResumable(), parent.getTag(),
                false, parent.getDispatcher(), parent.getFlag(), parent.getHeaders(), parent.getSuffix());
        this.blockIndex = blockIndex;
        this.start = start;
        setNetworkPolicy(parent.getNetworkPolicy());
        setContentLength(size);
        File source = getSourceFile();
        if (source.exists()) {
            setCurrentLength(Math.min(source.length(), size));
        }
    }

    public int getBlockIndex() { return blockIndex; }

    public long getStart() { return start; }

    /** The last byte of the block, as a Range header names it. */
    public long getEnd() { return start + getExpectedSize() - 1; }

    /** All of the block's bytes are in its source file. */
    public boolean isDownloaded() { return getSourceFile().length() == getExpectedSize(); }
}
