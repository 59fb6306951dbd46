package com.bilibili.lib.infoeyes;

import androidx.annotation.Nullable;

/**
 * How one post went: where, when, how long, how many bytes, the HTTP code (-1 for none) and the
 * error if any.
 */
public class ReportMetrics {
    public final String url;
    public final long startTime;
    public final long duration;
    public final int contentLength;
    public final int responseCode;
    @Nullable
    public final Throwable error;

    private ReportMetrics(Builder builder) {
        url = builder.url;
        startTime = builder.startTime;
        duration = builder.duration;
        contentLength = builder.contentLength;
        responseCode = builder.responseCode;
        error = builder.error;
    }

    public static class Builder {
        private final String url;
        private long startTime;
        private long duration;
        private int contentLength;
        private int responseCode = -1;
        private Throwable error;

        public Builder(String url) { this.url = url; }
        public Builder setStartTime(long startTime) { this.startTime = startTime; return this; }
        public Builder setDuration(long duration) { this.duration = duration; return this; }
        public Builder setContentLength(int contentLength) { this.contentLength = contentLength; return this; }
        public Builder setResponseCode(int responseCode) { this.responseCode = responseCode; return this; }
        public Builder setError(Throwable error) { this.error = error; return this; }

        public ReportMetrics build() {
            return new ReportMetrics(this);
        }
    }
}
