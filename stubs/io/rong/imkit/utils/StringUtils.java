// Stand-in for the IM kit (io.rong.imkit.utils.StringUtils), written from the app's calls.
package io.rong.imkit.utils;

public class StringUtils {
    /** True when more than 40% of the letters of text are replacement or control characters (bad decoding). */
    public static boolean isMessyCode(String text) {
        if (text == null || text.isEmpty()) return false;
        int bad = 0, total = 0;
        for (char c : text.toCharArray()) {
            if (Character.isWhitespace(c)) continue;
            total++;
            if (c == '\uFFFD' || (Character.isISOControl(c))) bad++;
        }
        return total > 0 && bad * 100 / total > 40;
    }
}
