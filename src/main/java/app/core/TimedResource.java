package app.core;

import android.os.SystemClock;

/**
 * A cached value and the time (elapsed real time, ms) after which it is stale.
 */
final class TimedResource<V> {
    final V value;
    final long expiresAt;

    private TimedResource(V value, long expiresAt) {
        this.value = value;
        this.expiresAt = expiresAt;
    }

    static <V> TimedResource<V> create(V value, long ttlMillis) {
        return new TimedResource<>(value, SystemClock.elapsedRealtime() + ttlMillis);
    }
}
