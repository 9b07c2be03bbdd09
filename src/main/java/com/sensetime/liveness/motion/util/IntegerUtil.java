/*
 * Unboxes a List<Integer> into an int[] with the same length and order, copying element by
 * element.
 */
package com.sensetime.liveness.motion.util;

import java.util.List;

public class IntegerUtil {
    public static int[] convertIntegerListToArray(final List<Integer> integerList) {
        // An empty list short-circuits to a new zero-length array, so the result is never null.
        if (integerList.isEmpty()) {
            return new int[0];
        }
        final int[] res = new int[integerList.size()];
        for (int i = 0; i < integerList.size(); i++) {
            res[i] = integerList.get(i);
        }
        return res;
    }
}
