/*
 * Current wall-clock time in milliseconds, used as the default row timestamp.
 */
package com.galrator.tv.yst.player.storage.kvtdatabase;

public class Clock {

    public static long now() {
        return System.currentTimeMillis();
    }
}
