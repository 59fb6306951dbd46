// Stand-in for the KOOM OOM-monitor SDK (not served): the heap thresholds the app tunes.
package com.kwai.koom.javaoom.common;

public final class KConstants {
    private KConstants() {
    }

    public static final class HeapThreshold {
        /** How often the heap is checked, in ms. */
        public static int POLL_INTERVAL = 5000;

        private HeapThreshold() {
        }
    }
}
