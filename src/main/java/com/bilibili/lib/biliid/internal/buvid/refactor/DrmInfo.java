package com.bilibili.lib.biliid.internal.buvid.refactor;

/**
 * The outcome of a DRM id query: the hashed id and security level, an error code (0 when it
 * worked) and how long the caller waited, in ms.
 */
public class DrmInfo {
    public String drmId;
    public String drmSecurityLevel;
    public int errorCode;
    public long duration;
}
