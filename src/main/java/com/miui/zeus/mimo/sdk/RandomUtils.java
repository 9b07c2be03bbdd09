/*
 * Small static helpers: clamping a value to bounds, making a random hashed id, and drawing a
 * random long within a range.
 */
package com.miui.zeus.mimo.sdk;

import java.util.Random;
import java.util.UUID;

public final class RandomUtils {
    private RandomUtils() {
    }

    /**
     * When min exceeds max, max wins: clampInt(5, 10, 3) takes max(5, 10) = 10, then min(10, 3) =
     * 3.
     */
    public static long clampLong(long value, long min, long max) {
        return Math.min(Math.max(value, min), max);
    }

    public static int clampInt(int value, int min, int max) {
        return Math.min(Math.max(value, min), max);
    }

    /**
     * Hashes a random UUID joined to a seeded random long; if that throws, it hashes a random long
     * alone.
     */
    public static String randomId() {
        Random random = new Random(System.nanoTime());
        try {
            return HashUtils.digestString(UUID.randomUUID().toString() + mimo_1011.s.s.s.d(new byte[]{}, "") + random.nextLong());
        } catch (Exception ignore) {
        }
        return HashUtils.digestString(Long.toString(random.nextLong()));
    }

    public static long randomLongUpTo(long max) {
        return randomLongInRange(0L, max);
    }

    /**
     * Swaps reversed bounds. The result covers min up to but excluding max: for 10 and 20, abs(n)
     * % 10 + 10 gives 10 to 19.
     */
    public static long randomLongInRange(long min, long max) {
        if (min == max) return min;
        if (min > max) {
            long temp = min;
            min = max;
            max = temp;
        }
        Random random = new Random(System.currentTimeMillis());
        return Math.abs(random.nextLong()) % (max - min) + min;
    }
}
