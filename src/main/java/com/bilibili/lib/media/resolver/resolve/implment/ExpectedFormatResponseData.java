package com.bilibili.lib.media.resolver.resolve.implment;

import com.bilibili.lib.media.resolver.resolve.connect.MediaResponseData;

/**
 * A play-URL response that is turned into a resource of the format the caller expects.
 */
public abstract class ExpectedFormatResponseData extends MediaResponseData {

    protected VideoFormat expectedFormat = VideoFormat.FORMAT_UNKNOWN;

    public void setExpectedFormat(VideoFormat expectedFormat) {
        this.expectedFormat = expectedFormat;
    }
}
