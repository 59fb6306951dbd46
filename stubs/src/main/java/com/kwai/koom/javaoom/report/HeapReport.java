// Stand-in for the KOOM OOM-monitor SDK (not served): what is known of a heap dump, kept as JSON
// beside it.
package com.kwai.koom.javaoom.report;

import java.util.HashMap;

public class HeapReport {

    public interface ReporterDelegate {
        void reporterNeuron(String event, HashMap<String, Object> data);
    }

    public RunningInfo runningInfo = new RunningInfo();

    public static class RunningInfo {
        /** When the dump was taken (ms). */
        public String nowTimeStamp;
        /** Java heap used and maximum (bytes). */
        public String jvmUsed;
        public String jvmMax;
        /** A TriggerReason.DumpReason name. */
        public String dumpReason;
    }
}
