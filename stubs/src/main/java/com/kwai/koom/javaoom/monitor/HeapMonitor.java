// Stand-in for the KOOM OOM-monitor SDK (not served): the Java heap as last measured.
package com.kwai.koom.javaoom.monitor;

public final class HeapMonitor {
    private HeapMonitor() {
    }

    public static final class HeapStatus {
        public long max;
        public long used;

        public static HeapStatus now() {
            Runtime runtime = Runtime.getRuntime();
            HeapStatus status = new HeapStatus();
            status.max = runtime.maxMemory();
            status.used = runtime.totalMemory() - runtime.freeMemory();
            return status;
        }
    }
}
