// Stand-in for the KOOM OOM-monitor SDK (not served): the steps of a heap dump.
package com.kwai.koom.javaoom;

import com.kwai.koom.javaoom.monitor.HeapMonitor;

public interface KOOMProgressListener {
    enum Progress {
        HEAP_OVER_THRESHOLD,
        HEAP_DUMPED,
        HEAP_DUMP_FAILED
    }

    void onProgress(Progress progress, HeapMonitor.HeapStatus status);
}
