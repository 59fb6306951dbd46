// Stand-in for the KOOM OOM-monitor SDK (not served): when a heap dump is taken.
package com.kwai.koom.javaoom.common;

/**
 * A dump is taken once the used share of the Java heap is over heapRatio on heapOverTimes checks
 * in a row.
 */
public final class KConfig {
    public final float heapRatio;
    public final int heapOverTimes;

    private KConfig(float heapRatio, int heapOverTimes) {
        this.heapRatio = heapRatio;
        this.heapOverTimes = heapOverTimes;
    }

    public static final class KConfigBuilder {
        private float heapRatio = 0.9f;
        private int heapOverTimes = 3;

        public KConfigBuilder heapRatio(float ratio) {
            heapRatio = ratio;
            return this;
        }

        public KConfigBuilder heapOverTimes(int times) {
            heapOverTimes = times;
            return this;
        }

        public KConfig build() {
            return new KConfig(heapRatio, heapOverTimes);
        }
    }
}
