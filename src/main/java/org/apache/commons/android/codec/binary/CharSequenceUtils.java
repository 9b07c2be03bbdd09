/*
 * Compares length characters of cs from thisStart with substring from start, optionally ignoring
 * case, by handing two Strings to String.regionMatches and walking any other CharSequence one char
 * at a time.
 */
package org.apache.commons.android.codec.binary;

public class CharSequenceUtils {

    static boolean regionMatches(final CharSequence cs, final boolean ignoreCase, final int thisStart,
                          final CharSequence substring, final int start, final int length) {
        if (cs instanceof String && substring instanceof String) {
            return ((String) cs).regionMatches(ignoreCase, thisStart, (String) substring, start, length);
        }
        int index1 = thisStart;
        int index2 = start;
        int tmpLen = length;

        // The post-decrement runs the loop exactly length times, so a length of 0 or less skips it
        // and returns true, and an index past either end throws from charAt.
        while (tmpLen-- > 0) {
            final char c1 = cs.charAt(index1++);
            final char c2 = substring.charAt(index2++);

            if (c1 == c2) {
                continue;
            }

            if (!ignoreCase) {
                return false;
            }

            // The real same check as in String.regionMatches():
            if (Character.toUpperCase(c1) != Character.toUpperCase(c2)
                    && Character.toLowerCase(c1) != Character.toLowerCase(c2)) {
                return false;
            }
        }

        return true;
    }
}
