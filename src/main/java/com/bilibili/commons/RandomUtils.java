package com.bilibili.commons;

import java.util.Random;

/**
 * Random numbers and bytes from one shared generator.
 */
public final class RandomUtils {
    private static final Random RANDOM = new Random();

    private RandomUtils() {
    }

    public static int nextInt() {
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /** A value from startInclusive up to endExclusive. */
    public static int nextInt(int startInclusive, int endExclusive) {
        Validate.isTrueWithMessage(endExclusive >= startInclusive, "Start value must be smaller or equal to end value.");
        return startInclusive == endExclusive ? startInclusive : startInclusive + RANDOM.nextInt(endExclusive - startInclusive);
    }

    public static byte[] nextBytes(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
