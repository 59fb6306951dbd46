// Stand-in for the KOOM OOM-monitor SDK (not served): why a dump was taken.
package com.kwai.koom.javaoom.monitor;

public final class TriggerReason {
    private TriggerReason() {
    }

    public enum DumpReason {
        MANUAL_TRIGGER,
        HEAP_OVER_THRESHOLD
    }
}
