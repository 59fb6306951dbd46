/*
 * Small time helpers: formatting millis as a yyyyMMddHHmmss string and measuring the absolute gap
 * between two instants.
 */
package com.bilibili.lib.infoeyes;

import app.core.DateFormatter;

public class TimeUtils {

    public static String getCurrentTime() {
        return formatTime(System.currentTimeMillis());
    }

    public static String formatTime(long timeInMillis) {
        return DateFormatter.getInstance("yyyyMMddHHmmss").format(timeInMillis);
    }

    /**
     * Argument order does not matter, and integer division truncates: 36 hours apart gives 1 day.
     */
    public static long daysBetween(long spanA, long spanB) {
        return millisBetween(spanA, spanB) / (24 * 60 * 60 * 1000);
    }

    /**
     * Truncates the same way: 90 seconds apart gives 1 minute.
     */
    public static long minutesBetween(long spanA, long spanB) {
        return millisBetween(spanA, spanB) / (60 * 1000);
    }

    public static long millisBetween(long spanA, long spanB) {
        long start = Math.min(spanA, spanB);
        long finished = Math.max(spanA, spanB);
        return finished - start;
    }

}
