package com.bilibili.lib.infoeyes;

/**
 * How the legacy reporter runs: log reporting, send buffering and aggregation (on in release
 * builds), testing (sends at once, unbuffered), debug logging, batch size and interval.
 */
public class InfoEyesConfig {
    public final boolean reportLogEnabled;
    public final boolean sendBufferEnabled;
    public final boolean aggregatorEnabled;
    public final boolean testing;
    public final boolean debug;
    public final int reportSize;
    public final long reportInterval;

    private InfoEyesConfig(Builder builder) {
        this.reportLogEnabled = builder.reportLogEnabled;
        this.sendBufferEnabled = builder.sendBufferEnabled;
        this.aggregatorEnabled = builder.aggregatorEnabled;
        this.testing = builder.testing;
        this.debug = builder.debug;
        this.reportSize = builder.reportSize;
        this.reportInterval = builder.reportInterval;
    }

    public static class Builder {
        private boolean reportLogEnabled;
        private boolean sendBufferEnabled;
        private boolean aggregatorEnabled;
        private boolean testing;
        private boolean debug;
        private int reportSize;
        private long reportInterval;

        public Builder reportLogEnabled(boolean enabled) { reportLogEnabled = enabled; return this; }
        public Builder sendBufferEnabled(boolean enabled) { sendBufferEnabled = enabled; return this; }
        public Builder aggregatorEnabled(boolean enabled) { aggregatorEnabled = enabled; return this; }
        public Builder testing(boolean testing) { this.testing = testing; return this; }
        public Builder debug(boolean debug) { this.debug = debug; return this; }
        public Builder reportSize(int size) { reportSize = size; return this; }
        public Builder reportInterval(long interval) { reportInterval = interval; return this; }

        public InfoEyesConfig build() {
            return new InfoEyesConfig(this);
        }
    }
}
