package com.galrator.tv.yst.api.history;

/**
 * What is saved of a visit to an uploader's (mid) space: the video (aid) and season (sid) last
 * played there.
 */
public class UpspaceHistory {
    public long aid;
    public long mid;
    public long sid;
}
