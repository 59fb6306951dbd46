package com.lanvezo.ott.service;

/**
 * A job that a DaemonService runs on its passes: every pass when the interval is 0, else at most once per interval.
 */
public abstract class DaemonTask {
    private Object params;
    long lastRun;

    /** Milliseconds between runs; 0 runs on every pass. */
    public abstract long getInterval();

    public abstract void runTask();

    /** The extras that the daemon was last started with (null when none). */
    public Object getParams() {
        return params;
    }

    void setParams(Object params) {
        this.params = params;
    }
}
