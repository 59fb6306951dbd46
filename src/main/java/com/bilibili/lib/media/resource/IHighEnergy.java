package com.bilibili.lib.media.resource;

/**
 * A marked span of the video (a view point or a tag) that the progress bar shows and can seek to.
 */
public interface IHighEnergy {
    int id();

    int getStyle();

    String getText();

    String getImgUrl();

    String getLogoUrl();

    /** Start and end of the span, in milliseconds. */
    long[] getSegment();
}
