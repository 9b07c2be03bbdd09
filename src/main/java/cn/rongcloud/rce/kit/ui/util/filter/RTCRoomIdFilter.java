/*
 * An InputFilter that keeps only ASCII letters and digits from typed or pasted text.
 */
package cn.rongcloud.rce.kit.ui.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Meeting room numbers: letters and digits only.
 */
public class RTCRoomIdFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // c < 128 is needed because isLetterOrDigit also accepts letters and digits of other
            // scripts.
            if (c < 128 && Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        // Returning null keeps the input unchanged; otherwise the kept characters replace it, so
        // "a-1" becomes "a1".
        return sb.length() == end - start ? null : sb.toString();
    }
}
