/*
 * Gives a zero reference time that is always 0, whatever host is passed.
 */
package com.common.bili.laser.internal;

public final class LaserClock {
    public static long getZeroTime(LaserRuntime.Provider host) {
        return 0L;
    }
}
