package com.bilibili.lib.media.util;

import android.os.SystemClock;

import com.bilibili.lib.media.resource.MediaResource;

/**
 * Times one play-URL request, from its start through the response to the resolved resource or the
 * failure, and hands the record to the report delegate ({@link MediaLogger}).
 */
public class PlayUrlTracker {

    private static final String TAG = "PlayUrlTracker";

    private final String buvid;
    private final String from;
    private final long cid;
    private long startTime;
    private long requestTime;
    private long responseTime;
    private int status;

    public PlayUrlTracker(String buvid, String from, long cid) {
        this.buvid = buvid;
        this.from = from;
        this.cid = cid;
    }

    public void start() {
        startTime = SystemClock.elapsedRealtime();
    }

    public void markRequest() {
        requestTime = SystemClock.elapsedRealtime();
    }

    public void onResponse(int status, byte[] data) {
        this.status = status;
        responseTime = SystemClock.elapsedRealtime();
    }

    public void onSuccess(MediaResource resource) {
        report("success", null);
    }

    public void onError(Exception error, String body) {
        report("error", error + " body=" + body);
    }

    private void report(String result, String detail) {
        long now = SystemClock.elapsedRealtime();
        MediaLogger.log(TAG, "playurl " + result + " buvid=" + buvid + " from=" + from + " cid=" + cid
                + " status=" + status + " request_ms=" + (responseTime - requestTime)
                + " total_ms=" + (now - startTime) + (detail == null ? "" : " " + detail));
    }
}
