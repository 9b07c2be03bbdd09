// Stand-in for the IM kit (io.rong.imkit_source.emoticon.AndroidEmoji), written from the app's calls.
package io.rong.imkit_source.emoticon;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

/**
 * Emoji support of message texts. The device's own font draws emoji here, so texts are returned as they are
 * (no picture spans are put in).
 */
public class AndroidEmoji {
    public static SpannableStringBuilder ensure(String input) { return new SpannableStringBuilder(input == null ? "" : input); }

    /**
     * Empty here; the kit swaps emoji for image spans.
     */
    public static void ensure(Spannable spannable) {}

    public static boolean isEmoji(String input) {
        if (input == null) return false;
        for (int i = 0; i < input.length(); ) {
            int cp = input.codePointAt(i);
            if (cp >= 0x1F000 || (cp >= 0x2600 && cp <= 0x27BF)) return true;
            i += Character.charCount(cp);
        }
        return false;
    }
}
