/*
 * Holds per-request decode settings in plain mutable fields with getters, and gives value equality
 * over all six fields, so option objects with the same settings compare and hash alike.
 */
package com.bilibili.lib.image;

import androidx.annotation.Nullable;

/**
 * 图片解码控制配置
 */
public final class DecodeOptions {
    private boolean progressive;
    private int sampleSize;

    private int width, height;
    private boolean enabled; // 配置是否可用
    private int maxSize;

    public boolean isProgressive() {
        return progressive;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        // Null or any other type is unequal; the compared fields are the same six that hashCode
        // folds, so equal objects always get equal hashes.
        if (o instanceof DecodeOptions) {
            DecodeOptions x = (DecodeOptions) o;
            return x.progressive == this.progressive &&
                    x.width == this.width &&
                    x.height == this.height &&
                    x.enabled == this.enabled &&
                    x.sampleSize == this.sampleSize &&
                    x.maxSize == this.maxSize;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Booleans count as 1 or 0 and each later field multiplies the running value by 31 first,
        // e.g. progressive true with every other field zero gives 31^5 = 28629151.
        int result = progressive ? 1 : 0;
        result = 31 * result + sampleSize;
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (enabled ? 1 : 0);
        result = 31 * result + maxSize;
        return result;
    }

    public void setProgressive(boolean progressive) {
        this.progressive = progressive;
    }

    /**
     * Returns this so calls can chain; setProgressive returns nothing.
     */
    public DecodeOptions setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
        return this;
    }
}
